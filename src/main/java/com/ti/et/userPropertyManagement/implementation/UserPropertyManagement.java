package com.ti.et.userPropertyManagement.implementation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps preferences in &lt;user home&gt;/&lt;application folder&gt;/&lt;file name&gt;.properties.
 */
public class UserPropertyManagement implements IUserPropertyManagement {

    private static final Logger LOG = Logger.getLogger(UserPropertyManagement.class.getName());

    static final String LOCALE_KEY = "locale";
    static final String LOCALE_COUNTRY_KEY = "localeCountry";
    /** The locale file installed with the program, on the class path. */
    static final String INSTALLED_LOCALE_FILE = "/locale.properties";

    private final File folder;
    private final File file;
    private final Properties properties;

    public UserPropertyManagement(String appFolder, String fileName, Properties defaults) {
        // The preferences folder is appFolder under the user's home directory.
        this(new File(System.getProperty("user.home"), appFolder), fileName, defaults);
    }

    UserPropertyManagement(File folder, String fileName, Properties defaults) {
        this.folder = folder;
        this.file = new File(folder, fileName + ".properties");
        // Defaults back the store: getProperty falls back to them, store never writes them, and
        // removing a key brings its default back.
        this.properties = defaults == null ? new Properties() : new Properties(defaults);
    }

    public synchronized boolean loadUserProperties() {
        // A missing file is not an error; the defaults stay in force.
        if (!file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            // Load adds to the values already held; keys the file lacks keep their earlier values.
            properties.load(in);
            return true;
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Cannot read " + file, e);
            return false;
        }
    }

    public synchronized void storeUserProperties() {
        // The folder is made on the first write.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            LOG.log(Level.WARNING, "Cannot make folder " + folder);
            return;
        }
        // The whole file is rewritten. Failures are only logged, so callers cannot tell that a
        // write failed.
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Cannot write " + file, e);
        }
    }

    public synchronized String getUserProperty(String key) {
        return properties.getProperty(key);
    }

    public synchronized void setUserProperty(String key, String value) {
        // Null removes the key, because Properties cannot hold a null value, and the default
        // answers again.
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
        // Every set writes the file, so setting ten keys writes it ten times.
        storeUserProperties();
    }

    public String getString(String key, String defaultValue) {
        String value = getUserProperty(key);
        return value == null ? defaultValue : value;
    }

    public int getInteger(String key, int defaultValue) {
        String value = getUserProperty(key);
        if (value != null) {
            try {
                // Trimmed, so " 42 " gives 42; a value outside the int range also falls back to
                // the default.
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                LOG.log(Level.WARNING, "Not a number for " + key + ": " + value);
            }
        }
        return defaultValue;
    }

    public void setInteger(String key, int value) {
        setUserProperty(key, Integer.toString(value));
    }

    public long getLong(String key, long defaultValue) {
        String value = getUserProperty(key);
        if (value != null) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                LOG.log(Level.WARNING, "Not a number for " + key + ": " + value);
            }
        }
        return defaultValue;
    }

    public void setLong(String key, long value) {
        setUserProperty(key, Long.toString(value));
    }

    public String getLocale() {
        String locale = getUserProperty(LOCALE_KEY);
        // An empty locale counts as unset. An empty country, by contrast, is returned as it is.
        return locale == null || locale.isEmpty() ? Locale.getDefault().getLanguage() : locale;
    }

    public void setLocale(String locale) {
        setUserProperty(LOCALE_KEY, locale);
    }

    public String getLocaleCountry() {
        String country = getUserProperty(LOCALE_COUNTRY_KEY);
        return country == null ? Locale.getDefault().getCountry() : country;
    }

    public void setLocaleCountry(String country) {
        setUserProperty(LOCALE_COUNTRY_KEY, country);
    }

    public String getLocaleProperty(String key) {
        // The installed file is read again on every call.
        try (InputStream in = UserPropertyManagement.class.getResourceAsStream(INSTALLED_LOCALE_FILE)) {
            if (in != null) {
                Properties installed = new Properties();
                installed.load(in);
                String value = installed.getProperty(key);
                if (value != null) {
                    return value;
                }
            }
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Cannot read " + INSTALLED_LOCALE_FILE, e);
        }
        // Only the locale key has a fallback, e.g. "en_US" from the default Locale.
        return LOCALE_KEY.equals(key) ? Locale.getDefault().toString() : null;
    }

    public String getUserDataPath() {
        return folder.getAbsolutePath() + File.separator;
    }
}
