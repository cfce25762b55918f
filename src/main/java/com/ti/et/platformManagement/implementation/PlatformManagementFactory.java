package com.ti.et.platformManagement.implementation;

import java.io.File;

import com.ti.et.platformManagement.exports.IPlatformManagement;

/**
 * Hands out the platform manager of the system the program runs on.
 */
public final class PlatformManagementFactory {

    /** Name of the folder of the classroom database. */
    static final String NAV_FOLDER = "classroom";
    /** Name of the folder that older releases kept the classroom database in. */
    static final String LEGACY_NAV_FOLDER = "classroom_legacy";

    private static IPlatformManagement instance;

    private PlatformManagementFactory() {
    }

    /**
     * Any system whose os.name does not start with "Mac OS" is handed the Windows manager by
     * create.
     */
    public static boolean isMac() {
        return System.getProperty("os.name", "").startsWith("Mac OS");
    }

    /**
     * @return the manager; one with no program folder when none was asked for by name before
     */
    public static synchronized IPlatformManagement getInstance() {
        // Only the first call here makes a manager, and it has no program name; a later
        // getInstance(appName, documentsRoot) replaces it.
        if (instance == null) {
            instance = create(null, null);
        }
        return instance;
    }

    /**
     * Makes the manager for the program of that name, which later calls of {@link #getInstance()}
     * return; the state told to an earlier manager is carried over.
     *
     * @param documentsRoot the user's documents folder; null for the system's one
     */
    public static synchronized IPlatformManagement getInstance(String appName, File documentsRoot) {
        // A new manager is made on every call, even when one exists. Only the three flags below
        // are copied from the old one.
        IPlatformManagement made = create(appName, documentsRoot);
        if (instance != null) {
            made.setClassroomEdition(instance.isClassroomEdition());
            made.setLaptopEnabled(instance.isLaptopEnabled());
            made.setFirstLaunch(instance.isFirstLaunch());
        }
        instance = made;
        return made;
    }

    /**
     * @return the name of the folder of the classroom database
     */
    public static String getNavAppTxt() {
        return NAV_FOLDER;
    }

    /**
     * @return the name of the folder of the classroom database of older releases
     */
    public static String getLegacyNavAppTxt() {
        return LEGACY_NAV_FOLDER;
    }

    private static IPlatformManagement create(String appName, File documentsRoot) {
        return isMac() ? new MacPlatformManager(appName, documentsRoot) : new WinPlatformManagement(appName, documentsRoot);
    }
}
