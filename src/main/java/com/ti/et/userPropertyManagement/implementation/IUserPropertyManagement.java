package com.ti.et.userPropertyManagement.implementation;

/**
 * The user's preferences of one application, kept in a properties file under the user's home.
 */
public interface IUserPropertyManagement {

    /** @return true when the preferences file existed and was read */
    boolean loadUserProperties();

    /** Writes the preferences to their file. */
    void storeUserProperties();

    /** @return the value of the key, or null when it is not set */
    String getUserProperty(String key);

    /** Sets the value of the key and writes the preferences file. */
    void setUserProperty(String key, String value);

    String getString(String key, String defaultValue);

    int getInteger(String key, int defaultValue);

    void setInteger(String key, int value);

    long getLong(String key, long defaultValue);

    void setLong(String key, long value);

    /** @return the locale the user chose, e.g. "en" or "en_US" */
    String getLocale();

    void setLocale(String locale);

    String getLocaleCountry();

    void setLocaleCountry(String country);

    /** @return the value of the key in the locale file installed with the program */
    String getLocaleProperty(String key);

    /** @return the folder of the user's data for this application, ending with a separator */
    String getUserDataPath();
}
