// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.util;

/** The program's folders and platform checks, as the program's own PlatformManagement gives them. */
public class PlatformManagement extends com.ti.et.phoenix.utils.PlatformManagement {

    /** The folder the program writes its logs to. */
    public static String getApplicationLogsFolder() {
        return getAppLogFolderPath();
    }
}
