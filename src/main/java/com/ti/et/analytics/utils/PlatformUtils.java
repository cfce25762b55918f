package com.ti.et.analytics.utils;

/**
 * The name and version of the operating system, as the analytics report them.
 */
public final class PlatformUtils {

    private PlatformUtils() {
    }

    public static String getOSName() {
        // No default is passed, so a cleared property gives null.
        return System.getProperty("os.name");
    }

    public static String getOSVersion() {
        return System.getProperty("os.version");
    }
}
