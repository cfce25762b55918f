package com.ti.et.utils.upgrade.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * The texts of the upgrade package, from the bundle com.ti.et.utils.upgrade.util.upgrade. A key
 * without a text gives the key itself, so a missing text shows up rather than failing.
 */
public final class ResourceManagement {

    private static final Logger LOG = Logger.getLogger(ResourceManagement.class.getName());

    private static final String BUNDLE = "com.ti.et.utils.upgrade.util.upgrade";

    private ResourceManagement() {
    }

    /** Returns the text of key, or null when the bundle has none. */
    static String findMessage(String key) {
        // A missing bundle also throws MissingResourceException, so every key then reads as having
        // no text.
        try {
            return ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public static String getMessage(String key) {
        String message = findMessage(key);
        if (message == null) {
            LOG.warning("No upgrade text for " + key);
            return key;
        }
        return message;
    }

    /** The text of key with {0}, {1}, ... replaced by args. */
    public static String formatMessage(String key, Object[] args) {
        // Texts follow MessageFormat rules: a single quote starts a quoted part, so a plain
        // apostrophe must be written twice.
        return MessageFormat.format(getMessage(key), args);
    }
}
