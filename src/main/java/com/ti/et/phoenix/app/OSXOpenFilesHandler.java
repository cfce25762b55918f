package com.ti.et.phoenix.app;

import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OSXOpenFilesHandler implements OpenFilesHandler {

    private static final Logger LOG = Logger.getLogger(OSXOpenFilesHandler.class.getName());
    private final Application mainApp;

    public OSXOpenFilesHandler(Application app) {
        this.mainApp = app;
    }

    /**
     * Handles the event of opening files: opens them, or keeps them pending
     * while the application is initializing.
     *
     * @param ofe represents the details of the event.
     */
    @Override
    public void openFiles(final OpenFilesEvent ofe) {
        LOG.log(Level.FINE, " Opening Files: " + ofe.toString() + "size: " + ofe.getFiles().size());
        List<File> files = ofe.getFiles();
        // Files that arrive during initialization are stored as pending rather than opened right
        // away.
        if (mainApp.isAppInitializing()) {
            // The array is sized exactly so that toArray fills it and does not allocate a new one.
            File[] pendingPaths = new File[files.size()];
            mainApp.setPendingOpeningFiles(files.toArray(pendingPaths));
        } else {
            for (File file : files) {
                mainApp.getDocumentApp().openDocument(file);
            }
        }
    }
}
