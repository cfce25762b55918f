package com.ti.et.phoenix.gui;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Gives a component the focus when its window opens.
 */
public class InitialFocusSetter {

    private InitialFocusSetter() {
    }

    /**
     * Gives the component the focus once the window is opened, or at once if the window is
     * already showing.
     */
    public static void setInitialFocus(Window window, final Component component) {
        if (window == null || component == null) {
            return;
        }
        // windowOpened fires only once per window, so a window that is already showing would never
        // reach the listener.
        if (window.isShowing()) {
            component.requestFocusInWindow();
            return;
        }
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                component.requestFocusInWindow();
                // The listener removes itself, so it keeps no reference to the component after the
                // first open.
                e.getWindow().removeWindowListener(this);
            }
        });
    }
}
