package com.ti.et.phoenix.app;

import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;

public class OSXQuitApplicationHandler implements QuitHandler {

    private Application mainApp;

    public OSXQuitApplicationHandler(Application app) {
        this.mainApp = app;
    }

    /**
     * handle and inercept the request of quit using the main GUI intead...
     *
     * @param event a quit event
     * @param response response with the action based on the success of the
     * intent to close the application
     */
    @Override
    public void handleQuitRequestWith(QuitEvent event, QuitResponse response) {
        // The app's own close flow runs first; if the app is still open, for example because the
        // user cancelled, the OS quit is vetoed.
        mainApp.closeApp();
        if (!mainApp.isClosed()) {
            response.cancelQuit();
        }
    }
    
}
