package com.ti.education.utils.gui;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * A menu item made from an action, with a component name of its own.
 */
public class JTIMenuItem extends JMenuItem {

    private static final long serialVersionUID = 1L;

    public JTIMenuItem(Action action, String name) {
        super(action);
        // The component name is kept separate from the text the action gives.
        setName(name);
    }
}
