package com.ti.et.phoenix.app;

import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.gui.AboutDialog;

import java.awt.Window;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;

public class OSXAboutHandler implements AboutHandler {

    private static final Logger LOG = Logger.getLogger(OSXAboutHandler.class.getName());
    private final Application mainApp;

    public OSXAboutHandler(Application app) {
        this.mainApp = app;
    }

    /**
     * Handles the event of the about i.e shows the about info.
     *
     * @param event represents the details of the event.
     */
    @Override
    public void handleAbout(AboutEvent event) {
        // An open emulator modal blocks the About dialog.
        if (NspireModalManager.consumeAction()) {
            LOG.log(Level.INFO, "Cannot launch About dialog, there is an emulator dialog open");
            return;
        }
        /**
         * If there is a dialog currently open, they need to close the dialog before this about is launched
         */
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isVisible() == true) {
                LOG.log(Level.INFO, "Cannot launch About dialog, there is dialog open");
                return;
            }
        }
        new AboutDialog(mainApp).setVisible(true);
    }

}
