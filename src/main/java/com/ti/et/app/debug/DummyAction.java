package com.ti.et.app.debug;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Stands in the debug toolkit for a command that this edition does not have (such as retrieving
 * the log files from handhelds): it is shown disabled and does nothing.
 */
public class DummyAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    public DummyAction() {
        super("Not available");
        // Disabled at once, so its menu entry or button can never fire it.
        setEnabled(false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
