/*
 * Holds one process-wide flag saying whether graceful shutdown is enabled, kept on a lazily
 * created shared instance. Its action method does nothing, so the flag changes only through the
 * setter.
 */
package com.ti.et.app.debug;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class GracefulShutdown extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private static GracefulShutdown instance = null;
    private boolean gracefulShutdownEnabled = false;

    public static GracefulShutdown getInstance() {
        // Creation is locked on the class, so concurrent first calls still get a single instance.
        synchronized (GracefulShutdown.class) {
            if (instance == null) {
                instance = new GracefulShutdown();
            }
        }
        return instance;
    }

    public void setGracefulShutdownEnabled(boolean gracefulShutdownEnabled) {
        this.gracefulShutdownEnabled = gracefulShutdownEnabled;
    }

    public boolean isGracefulShutdownEnabled() {
        return gracefulShutdownEnabled;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
