package com.ti.et.phoenix.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SettingsPropertyManagement {

    private static final Logger LOGGER = Logger.getLogger(SettingsPropertyManagement.class.getName());
    private static String defaultSettingsFileName = "settings.properties";
    /**
     * Parses a Properties file from a given directory and file name.
     *
     * Note: The Properties class extends the Map<Object, Object> class
     *
     * @param file
     *            an absolute path to the file to parse for properties.
     * @return a Map Object with mappings of <String,String> Key->Value pairs,
     *         possibly empty on error
     */
    public static Properties getPropertiesFile(File file) {
        Properties properties = new Properties();
        FileInputStream is = null;
        BufferedInputStream bis = null;
        try {
            is = new FileInputStream(file);
            bis = new BufferedInputStream(is);
            // Any failure, including a missing file, is logged at FINE only, and the Properties
            // object is returned with whatever was loaded up to that point, possibly empty.
            properties.load(bis);
        } catch (Exception e) {
            LOGGER.log(Level.FINE,
                    "getPropertiesFromFile caught an Exception", e);
        } finally {
            // Closing the inner FileInputStream before its wrapper is harmless because the input
            // is already fully read; each close is attempted even if the other one fails.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LOGGER.log(Level.FINE,
                            "getPropertiesFromFile caught an IOException", e);
                }
                is = null;
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    LOGGER.log(Level.FINE,
                            "getPropertiesFromFile caught an IOException", e);
                }
                bis = null;
            }
        }
        return properties;
    }

    public static String getDefaulSettingsDataPath() {

        // If the system property is unset, the path starts with the literal text "null", giving
        // for example "null/res" on a system whose separator is "/".
        return System.getProperty("app.slas.licDir") + File.separator + "res";

    }
    /**
     * Fetches the value of a particular property, given a key value and a
     * properties file that you want to look for the key in.
     *
     * @param settingsFilePath
     *            The path of the directory where the settings file is.
     * @param settingsFileName
     *            The filename of the settings file where your setting is.
     * @param settingName
     *            The key to the setting that you want to retrieve.
     * @return The value associated with the key that you passed in if the
     *         function was successful or null if the given key could not be
     *         found.
     */
    public static String getSettingProperty(String settingsFilePath, String settingsFileName,
            String settingName) {
        String setting = null;
        Properties settingsProperties = getPropertiesFile(new File(
                settingsFilePath + File.separatorChar +
                settingsFileName));
        // getPropertiesFile never returns null, so this check always passes; a missing file simply
        // produces a null setting.
        if (settingsProperties != null) {
            // Properties.get reads only this table and ignores any defaults chain; a value that is
            // not a String would throw ClassCastException here.
            setting = (String) settingsProperties.get(settingName);
        }
        return setting;
    }

    /**
     * Fetches from a settings file the value coupled with the provided key, or
     * the default when not found.
     *
     *
     *
     * @param settingsFilePath
     *            The absolute path where your settings file is located.
     * @param settingsFileName
     *            The filename of the settings file where your setting is.
     * @param settingKey
     *            The key to the setting that you want to retrieve.
     * @param defaultValue
     *            The value to return if there is no matching value for the key
     *            found in the settings file.
     * @return The value associated with the key that you passed in if the
     *         function found the value or the default value that you passed in
     *         if no setting can be found.
     */
    public static String getString(String settingsFilePath, String settingsFileName,
            String settingKey, String defaultValue) {
        String value = getSettingProperty(settingsFilePath, settingsFileName,
                settingKey);
        if (value == null) {
            // This amounts to value = defaultValue, so a null default still gives a null result.
            value = defaultValue != null ? defaultValue : null;
        }
        return value;
    }

    /**
     * Fetches the value of a particular setting from the provided properties
     * file, or null when not found.
     *
     *
     *
     * @param settingsFilePath
     *            The path where the settings file is located.
     * @param settingsFileName
     *            The filename of the settings file where your setting is.
     * @param settingKey
     *            The key to the setting that you want to retrieve.
     * @return The value associated with the key that you passed in if the
     *         function found the value or null if no setting can be found.
     */
    public static String getString(String settingsFilePath, String settingsFileName,
            String settingKey) {
        return getString(settingsFilePath, settingsFileName, settingKey, null);
    }

    /**
     * Fetches the value of a particular setting from the default settings
     * file, or null when not found.
     *
     * @param settingKey
     *            - The key to the setting that you want to retrieve.
     * @return The value associated with the key that you passed in, or null
     *         if no setting can be found.
     */
    public static String getString(String settingKey) {
        // Reads "settings.properties" from the res directory under the licDir system property,
        // opening the file again on every call.
        return getString(getDefaulSettingsDataPath(), defaultSettingsFileName, settingKey);
    }

}
