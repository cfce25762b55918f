/*
 * Listens for the macOS application-reopened event and only logs it at INFO; no window or document
 * is restored.
 */
package com.ti.et.phoenix.app;

import java.awt.desktop.AppReopenedEvent;
import java.awt.desktop.AppReopenedListener;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OSXAppReOpenedListener implements AppReopenedListener {

    private static final Logger LOG = Logger.getLogger(OSXAppReOpenedListener.class.getName());

    @Override
    public void appReopened(AppReopenedEvent event) {
        LOG.log(Level.INFO, "ReOpen App...");
    }
}
