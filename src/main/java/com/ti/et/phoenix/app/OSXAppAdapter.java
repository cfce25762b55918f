package com.ti.et.phoenix.app;

import java.awt.Desktop;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements the necessary code to manage the main Mac events.
 * it takes the mainApp entity to associate the specific mac events to trigger
 * specific behaviour in the application.
 * 
 */
public class OSXAppAdapter {

    private static final Logger LOG = Logger.getLogger(OSXAppAdapter.class.getName());
    private Application mainApp;
    private Desktop macApp;
    private boolean openFileActivated = false;

    /**
     * Default empty constructor.
     */
    public OSXAppAdapter() {
        macApp = Desktop.getDesktop();
    }

    /**
     * Creates the adapter and registers the Mac event handlers.
     */
    public OSXAppAdapter(Application mainApp) {
        if (mainApp == null) {
            throw new IllegalArgumentException("The app instance is not valid to register");
        }
        this.mainApp = mainApp;
        macApp = Desktop.getDesktop();
        initMacOSXEvents();
    }

    /**
     * Register the events in the application.
     */
    private void initMacOSXEvents() {
        // The handlers are registered on the Desktop; any failure is logged instead of aborting
        // construction.
        try {
            macApp.setOpenFileHandler(new OSXOpenFilesHandler(mainApp));
            macApp.setQuitHandler(new OSXQuitApplicationHandler(mainApp));
            macApp.setAboutHandler(new OSXAboutHandler(mainApp));
            macApp.addAppEventListener(new OSXAppReOpenedListener());
        } catch (Exception e) {
            // getCause may be null, and then this line itself throws NullPointerException.
            LOG.log(Level.SEVERE, e.getCause().getMessage());
        }
    }

    public void setApplication(Application mainApp) {
        if (mainApp == null) {
            throw new IllegalArgumentException("The app instance is not valid to register");
        }
        this.mainApp = mainApp;
    }

    /**
     * Nothing shown sets this flag, so it stays false.
     */
    public boolean isOpenFileActivated() {
        return openFileActivated;
    }
}
