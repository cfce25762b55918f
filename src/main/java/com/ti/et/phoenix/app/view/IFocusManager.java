package com.ti.et.phoenix.app.view;

import javax.swing.JComponent;

/**
 * Keeps track of the component of an application that has the user's focus.
 */
public interface IFocusManager {

    /**
     * @return the component that has the focus, or null
     */
    JComponent getCurrentFocusedComponent();

    /**
     * Null clears the focused component, matching the getter's null result.
     */
    void setCurrentFocusedComponent(JComponent component);
}
