package com.ti.et.phoenix.utils;

import com.ti.et.phoenix.app.Application;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility for generically assisting with application launches, be it various sources such as
 * command line, Dock launching, initiating a new copy of the application and so on.
 */
public final class AppLaunchUtils {

    private static final Logger LOG = Logger.getLogger(AppLaunchUtils.class.getName());
    private static String appHome = null;

    // No reason for this class to be accessed
    private AppLaunchUtils() {
    }

    /**
     * Parse command line arguments into an array of File
     *
     * @param argv the array of arguments
     * @return an array of file objects for opening, if any
     */
    public static File[] parseCmdLineArgs(final String[] argv) {
        File[] cmdFiles = null;
        // The returned array keeps argv's length; only the first docs slots are filled and the
        // rest stay null, so callers must skip null entries. Null is returned when no argument
        // names an existing file.
        if (argv != null && argv.length != 0) {
            cmdFiles = new File[argv.length];
            int docs = 0;
            for (int i = 0; i < argv.length; i++) {
                final File file = new File(argv[i]);
                if (!file.exists()) {
                    LOG.severe("File does not exist to be loaded:" + file.getAbsolutePath());
                }
                else {
                    LOG.fine("File to load:" + file.getAbsolutePath());
                    cmdFiles[docs] = file;
                    docs++;
                }
            }
            // Check if there are documents to be opened
            if (docs == 0) {
                cmdFiles = null;
                LOG.fine("No files to load from cmd line args...");
            }
        }
        return cmdFiles;
    }

    /**
     * @param fileNames array containing file names
     * @return filtered array of file names
     */
    public static String[] decodeFileNames(final String[] fileNames) {

        final ArrayList<String> fileList = new ArrayList<String>();

        // Check if the file names are encoded
        final String runningEncoding = System.getProperty("encodedFilenames");
        // If the file names are encoded then call the decode function to decode them
        if (runningEncoding != null && runningEncoding.equals("true")) {
            // Decoded names that are not existing regular files are dropped, and a name whose
            // decode throws is logged and skipped, so the result may be shorter than the input or
            // empty. When encoding is off, the result is always empty.
            for (int i = 0; i < fileNames.length; i++) {
                try {
                    if (LOG.isLoggable(Level.FINE)) {
                        LOG.fine("Before decode - Cmd line args[" + i + "]:" + fileNames[i]);
                    }
                    final String filteredFileName = MessageUtils.decodeHexFilenameString(fileNames[i]);

                    // Now check if the file path is valid and has a file
                    final File file = new File(filteredFileName);
                    if (file.isFile()) {
                        // If the new file is valid then add it to the array
                        fileList.add(filteredFileName);
                    }

                    if (LOG.isLoggable(Level.FINE)) {
                        LOG.fine("After decode - Cmd line args[" + i + "]:" + fileNames[i]);
                    }
                }
                catch (SecurityException se) {
                    LOG.warning("Exception during decode filename:\n" + se.getMessage());
                }
                catch (RuntimeException rte) {
                    LOG.severe("Exception during decode filename:\n" + rte.getMessage());
                }
            }
        }

        return fileList.toArray(new String[fileList.size()]);
    }

    /**
     * Create absolute path to the Java Libraries directory for current platform
     * 
     * @return absolute path of the Java Libraries directory.
     */
    public static final String getAppJavaLibrariesLocation() {
        final File appHome = new File(getAppHome());

        File appJavaLibraries;
        if (PlatformManagement.isMac()) {
            // On macOS the application home is expected to be Contents/Resources, so the libraries
            // sit in Contents/Java next to it.
            final File contentDir = appHome.getParentFile(); // appHome would normally be the Resources dir for mac
            appJavaLibraries = new File(contentDir, "Java");
        }
        else {
            appJavaLibraries = new File(appHome, "lib");
        }

        return appJavaLibraries.getAbsolutePath();
    }

    // Use synchronized against the class to avoid NPE errors as this method might be called in different threads
    public static final String getAppHome() {

        // Locking on the class ensures only one thread computes appHome, and no caller sees it
        // while it is still null.
        synchronized (AppLaunchUtils.class) {
            if (null == appHome) {

                String apphome = System.getProperty("nspire.app.home");
                if (apphome == null) {
                    try {
                        String jarURL = URLDecoder.decode(Application.class.getProtectionDomain().getCodeSource()
                                .getLocation().getPath(), "UTF-8");    // Decode special characters as a URL
                        File f = new File(jarURL);
                        // Two levels up from the code source is taken as the application home; on
                        // macOS a Contents directory is then extended to Contents/Resources.
                        f = f.getParentFile().getParentFile(); // go to the resources directory.
                        if (PlatformManagement.isMac()) {
                            if ("Contents".equals(f.getName())) {
                                f = new File(f, "Resources");
                            }
                        }

                        apphome = f.getAbsolutePath() + File.separatorChar;

                    }
                    catch (UnsupportedEncodingException e) {
                        LOG.log(Level.SEVERE, "In this parallel universe UTF-8 doesn't exist", e);
                    }
                    finally {
                        if (apphome == null) {
                            // Falls back to the working directory if decoding failed.
                            apphome = "./";
                        }
                    }
                }

                // Always made absolute and ending with a separator, so callers can append names
                // directly.
                apphome = new File(apphome).getAbsolutePath() + File.separator;
                if (LOG.isLoggable(Level.INFO)) {
                    LOG.log(Level.INFO, "AppHome='" + apphome + "'");
                }

                appHome = apphome;
            }
        }

        return appHome;
    }
}
