package com.ti.et.utils.upgrade.util;

/**
 * Where the upgrade package keeps its settings, such as whether updates are looked for at start-up.
 */
public interface PropertiesHandler {

    /** Returns the value stored under key, or null. */
    public String getProperty(String key);

    /**
     * What a null value does is left to the implementation.
     */
    public void setProperty(String key, String value);
}
