package com.ti.et.app.actions.view;

/**
 * An action shown as a checked menu item or a toggle button: it has an on/off state that its
 * view reads and sets.
 */
public interface ToggleAbstractAction {

    /**
     * @param toggleState true to show the action as on (checked)
     */
    void setToggleState(boolean toggleState);

    /**
     * @return true when the action is on (checked)
     */
    boolean getToggleState();
}
