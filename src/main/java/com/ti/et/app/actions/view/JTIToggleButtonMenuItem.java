package com.ti.et.app.actions.view;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

/**
 * A menu item with a check mark, for a {@link ToggleAbstractAction}. It starts in the action's
 * state; clicking it flips the check mark before the action runs, so the action reads the new state
 * from the item.
 */
public class JTIToggleButtonMenuItem extends JCheckBoxMenuItem {

    private static final long serialVersionUID = 1L;

    public JTIToggleButtonMenuItem(Action action) {
        super(action);
        if (action instanceof ToggleAbstractAction) {
            // Read once at construction; other actions keep the state Swing gives the item.
            setState(((ToggleAbstractAction) action).getToggleState());
        }
        if (action != null) {
            // A null action is allowed; the name comes from the action's "ObjectName" value.
            setName((String) action.getValue("ObjectName"));
        }
    }
}
