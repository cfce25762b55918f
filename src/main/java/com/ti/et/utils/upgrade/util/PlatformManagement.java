package com.ti.et.utils.upgrade.util;

/**
 * Platform queries for the upgrade package; they are the application's own
 * (com.ti.et.phoenix.utils.PlatformManagement), reached under this package's name.
 */
public class PlatformManagement extends com.ti.et.phoenix.utils.PlatformManagement {
}
