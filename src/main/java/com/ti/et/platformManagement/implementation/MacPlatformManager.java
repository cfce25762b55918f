package com.ti.et.platformManagement.implementation;

import java.io.File;
import java.io.IOException;

/**
 * The platform manager for macOS.
 */
public class MacPlatformManager extends AbstractPlatformManagement {

    public MacPlatformManager(String appName, File documentsRoot) {
        super(appName, documentsRoot);
    }

    protected File getSystemDocumentsDirectory() {
        // This is the Documents folder under the user's home folder.
        return new File(System.getProperty("user.home"), "Documents");
    }

    protected void openWithoutDesktop(File file) throws IOException {
        // Starts "open" without waiting for it or checking its exit status.
        new ProcessBuilder("open", file.getAbsolutePath()).start();
    }
}
