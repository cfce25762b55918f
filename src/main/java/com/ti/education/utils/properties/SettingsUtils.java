package com.ti.education.utils.properties;

/**
 * Reads setting values from property texts, keeping a fallback for texts that are missing or wrong.
 */
public final class SettingsUtils {

    private SettingsUtils() {
    }

    /**
     * @return the whole number the text holds, or fallback when it holds none
     */
    public static int validateIntPropery(String text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            // Spaces around the number are ignored: " 42 " gives 42, while "4.2" or a value past
            // the int range gives the fallback.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * @return true for "true" and false for "false", in any case; fallback for any other text
     */
    public static boolean validateBooleanProperty(String text, boolean fallback) {
        if (text == null) {
            return fallback;
        }
        String t = text.trim();
        // Only true and false are accepted; "yes" or "1" give the fallback.
        if ("true".equalsIgnoreCase(t)) {
            return true;
        }
        if ("false".equalsIgnoreCase(t)) {
            return false;
        }
        return fallback;
    }
}
