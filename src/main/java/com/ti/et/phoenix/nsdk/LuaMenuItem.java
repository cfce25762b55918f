/*
 * A JMenuItem built directly from a LuaAbstractAction; its two overrides hand every call straight
 * to JMenuItem.
 */
package com.ti.et.phoenix.nsdk;

import com.ti.et.phoenix.nsdk.actions.LuaAbstractAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class LuaMenuItem extends JMenuItem {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    public LuaMenuItem(LuaAbstractAction action) {
        super(action);
    }

    /**
     * Delegates unchanged, so action property changes are applied by the standard JMenuItem
     * handling.
     */
    @Override
    protected void actionPropertyChanged(Action action, String propertyName) {
        super.actionPropertyChanged(action, propertyName);
    }

    @Override
    protected void fireActionPerformed(ActionEvent event) {
        super.fireActionPerformed(event);
    }
}
