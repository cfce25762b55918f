/*
 * A toggle that starts selected; each time it fires, it calls setHideActionText with the opposite
 * of its selected state, so the text is hidden when it is deselected.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ShowButtonLabelAction extends LuaAbstractAction {

    private static final long serialVersionUID = 1L;

    public ShowButtonLabelAction(LuaIdeApplication app) {
        super(app, LuaActions.ShowButtonLabelsAction);
        this.putValue(Action.SELECTED_KEY, Boolean.TRUE);
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        setHideActionText(!this.isSelected());
    }
}
