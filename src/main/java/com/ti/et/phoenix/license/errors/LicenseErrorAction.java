package com.ti.et.phoenix.license.errors;

/**
 * What the application does after showing a licence error.
 */
public enum LicenseErrorAction {
    /** the application closes */
    CLOSE_ACTION,
    /** the user is signed out and the application closes */
    SIGNOUT_ACTION,
    /** the application shuts down gracefully after signing out */
    REFRESH_SHUTDOWN,
    /** the user may drop the licence on this computer without the server (hidden shortcut) */
    FORCE_SIGNOUT_ACTION
}
