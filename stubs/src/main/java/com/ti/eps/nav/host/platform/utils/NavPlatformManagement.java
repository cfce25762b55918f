/*
 * Stand-in for the classroom server's platform helpers.
 */
package com.ti.eps.nav.host.platform.utils;

import com.ti.eps.nav.exports.IAppUtils;
import com.ti.eps.nav.integration.NavOneHomeFactory;

import java.io.File;
import java.util.Locale;

public final class NavPlatformManagement {

    private static final NavPlatformManagement INSTANCE = new NavPlatformManagement();

    private NavPlatformManagement() {
    }

    public static NavPlatformManagement getInstance() {
        return INSTANCE;
    }

    public static boolean isMac() {
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("mac");
    }

    /** The application data directory of the hosting application, else the user's home. */
    public File getAppDataDirectory() {
        IAppUtils appUtils = NavOneHomeFactory.getInstance().getAppUtils();
        return appUtils == null ? new File(System.getProperty("user.home")) : appUtils.getAppDataDirectory();
    }
}
