package com.ti.et.platformManagement.implementation;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.sun.jna.platform.win32.Shell32Util;
import com.sun.jna.platform.win32.ShlObj;

/**
 * The platform manager for Windows; other systems that are not macOS are answered for by it too,
 * with the documents folder in the user's home.
 */
public class WinPlatformManagement extends AbstractPlatformManagement {

    private static final Logger LOG = Logger.getLogger(WinPlatformManagement.class.getName());

    public WinPlatformManagement(String appName, File documentsRoot) {
        super(appName, documentsRoot);
    }

    protected File getSystemDocumentsDirectory() {
        if (isWindows()) {
            try {
                return new File(Shell32Util.getFolderPath(ShlObj.CSIDL_PERSONAL));
            } catch (RuntimeException | LinkageError e) {
                LOG.log(Level.WARNING, "Cannot ask Windows for the documents folder", e);
            }
        }
        // This is also the answer on every other system: a home of "/home/u" gives
        // "/home/u/Documents".
        return new File(System.getProperty("user.home"), "Documents");
    }

    protected void openWithoutDesktop(File file) throws IOException {
        if (isWindows()) {
            // The process is started and not waited for, and its exit code is never checked.
            new ProcessBuilder("explorer", file.getAbsolutePath()).start();
        } else {
            new ProcessBuilder("xdg-open", file.getAbsolutePath()).start();
        }
    }

    private static boolean isWindows() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }
}
