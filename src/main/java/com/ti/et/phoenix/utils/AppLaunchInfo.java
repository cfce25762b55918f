package com.ti.et.phoenix.utils;

import com.ti.et.phoenix.app.Application;

import java.io.File;
import java.util.logging.Logger;

/**
 * Utility for fetching data pertaining to how the application is being launched, and also e.g. once launching, for when
 * and how the application updates
 */
public final class AppLaunchInfo {

    private static final Logger LOG = Logger.getLogger(AppLaunchInfo.class.getName());
    private static boolean isUnitTest = false;

    // No reason for this class to be accessed
    private AppLaunchInfo() {
    }

    /**
     * For reasons of displaying a startup screen or not
     * 
     * @return true if this is the first time the application is launching, false if not
     */
    public static boolean isFirstLaunch() {
        boolean flag = false;
        String firstTime = Application.getINSTANCE().getUserPropertyManager().getUserProperty("firstTime");
        // A missing property counts as a first launch, so a fresh profile shows the startup screen
        // until setFirstLaunch(false) is stored.
        if ((null == firstTime) || ("true".equals(firstTime))) {  // if null, first launch of app
            flag = true;
        }
        return flag;
    }

    /**
     * Set the value for this being the first time launching the application
     * @param isFirst true if it is the first launch, else false
     */
    public static void setFirstLaunch(boolean isFirst) {
        Application.getINSTANCE().getUserPropertyManager().setUserProperty("firstTime", Boolean.toString(isFirst));
    }

    /**
     * Compare the previously used version number with the one we're currently using
     *
     * @return true if the running version is greater than the stored one or the installation date is newer
     */
    public static boolean isVersionUpgraded() {
        boolean isVersionUpgraded = false;
        final String currentVersion = MessageUtils.lookupMessage("version");
        LOG.info("Version running for StartupScreen: " + currentVersion);
        final String previousVersion = Application.getINSTANCE().getUserPropertyManager().getUserProperty("version");
        LOG.info("Version stored for StartupScreen: " + previousVersion);
        // Either a higher version string or a newer install timestamp counts as an upgrade.
        if (isVersionGreater(currentVersion, previousVersion) || isDateNewer()) {
            isVersionUpgraded = true;
        }
        LOG.info("Version was upgraded: " + isVersionUpgraded);
        return isVersionUpgraded;
    }

    /**
     * Helper method the compare two version numbers given as input
     *
     * @param versionRunning  the version number that is considered the newest
     * @param versionComparedTo the version number that is considered the older and to be compared with the running one.
     * @return true if the version numbers are greater than the compared version number
     */
    public static boolean isVersionGreater(String versionRunning, String versionComparedTo) {
        boolean greaterVal = false;
        try {
            // if version running and stored version is the same greaterVal is false
            // If version running is debug version it also equals to false, unless it's a unit test
            if (versionRunning != null && versionComparedTo != null && versionRunning.equals(versionComparedTo)) {
                LOG.info("Greater version: " + greaterVal);
            }
            else if (versionRunning == null || (Application.isDebug() && !isUnitTest)) {
                // If the new installed version is null or a debug version, unless it's a unit test, default value is set as false
            }
            else {
                // Only four-part dotted versions are compared; a running version with any other
                // number of parts always gives false.
                final String[] newerVersions = versionRunning.split("\\.");
                if (newerVersions.length == 4) {
                    // A missing stored version, or one not of four parts, is treated as older, so
                    // the running version wins.
                    if (versionComparedTo != null) {
                        final String[] oldVersions = versionComparedTo.split("\\.");
                        // If older version is not 4 segments we can consider that the newer version will always be greater
                        if (oldVersions.length == 4) {
                            // Look if first string of the two versions have different values and have a compare
                            final int newerFirstTwoDigits = Integer.parseInt(newerVersions[0]);
                            final int oldFirstTwoDigits = Integer.parseInt(oldVersions[0]);
                            if (newerFirstTwoDigits == oldFirstTwoDigits) {
                                final int newerLastTwoDigits = Integer.parseInt(newerVersions[1]);
                                final int oldLastTwoDigits = Integer.parseInt(oldVersions[1]);
                                if (newerLastTwoDigits == oldLastTwoDigits) {
                                    final int newerLastFourDigits = Integer.parseInt(newerVersions[2]);
                                    final int oldLastFourDigits = Integer.parseInt(oldVersions[2]);
                                    if (newerLastFourDigits == oldLastFourDigits) {
                                        final int newerLastSixDigits = Integer.parseInt(newerVersions[3]);
                                        final int oldLastSixDigits = Integer.parseInt(oldVersions[3]);
                                        if (newerLastSixDigits > oldLastSixDigits) {
                                            greaterVal = true;
                                        }
                                    }
                                    else if (newerLastFourDigits > oldLastFourDigits) {
                                        greaterVal = true;
                                    }
                                }
                                else if (newerLastTwoDigits > oldLastTwoDigits) {
                                    greaterVal = true;
                                }
                            }
                            else if (newerFirstTwoDigits > oldFirstTwoDigits) {
                                greaterVal = true;
                            }
                        }
                        else {
                            greaterVal = true;
                        }
                    }
                    else {
                        greaterVal = true;
                    }
                }
            }
        }
        catch (Exception e) {
            LOG.info("Unable to compare versions. Setting greater version to false");
            greaterVal = false;
        }
        LOG.info("Greater version: " + greaterVal);
        return greaterVal;
    }

    /**
     * Helper method to check the last modification of the installed version of the application
     *
     * @return true if the last modification of the installed version has changed from the one
     * stored in the property of the installed version
     */
    public static boolean isDateNewer() {
        long dateNewer = 0;
        long dateNew = 0;

        try {
            // A missing or unparsable stored timestamp leaves dateNew at 0, so any real
            // installation date counts as newer.
            dateNew = Long.parseLong(Application.getINSTANCE().getUserPropertyManager().getUserProperty("installed"));
        }
        catch (Exception e) {
            LOG.info("Unable get installedDate property");
        }

        try {
            // In debug builds both values are the same, so this check can never report newer
            // there.
            if (Application.isDebug()) {
                dateNewer = dateNew;
            }
            else {
                dateNewer = getInstallationDate();
            }
        }
        catch (Exception e) {
            LOG.info("Unable to get if app is on debug");
        }

        boolean isOtherNssDate = false;
        if (dateNewer > dateNew) {
            isOtherNssDate = true;
        }
        return isOtherNssDate;
    }

    /**
     * Get the installation date of the application from the "res" directory in the application home
     *
     * @return the installation date in format of milliseconds
     */
    public static long getInstallationDate() {
        final File appClassFile = new File(AppLaunchUtils.getAppHome(), "res");
        long installationDate = 0;

        // Returns 0 when the res directory is missing, and 0 is never greater than a stored value.
        if (appClassFile.exists()) {
            installationDate = appClassFile.lastModified();
        }

        return installationDate;
    }

    public static void setIsUnitTest(boolean isUnitTestOn) {
        isUnitTest = isUnitTestOn;
    }
}
