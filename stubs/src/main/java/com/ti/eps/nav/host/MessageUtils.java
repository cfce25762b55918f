/*
 * Stand-in for the classroom server's text lookup: texts of the classroom strings, else of the
 * hosting application's strings (see ResUtilsConfigurator); the key itself when neither has it.
 */
package com.ti.eps.nav.host;

import com.ti.eps.nav.integration.ResUtilsConfigurator;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.text.MessageFormat;

public final class MessageUtils {

    private MessageUtils() {
    }

    public static String lookupMessage(String key) {
        String text = lookup(ResUtilsConfigurator.getClassroomRes(), key);
        if (text == null) {
            text = lookup(ResUtilsConfigurator.getNavAppRes(), key);
        }
        return text == null ? key : text;
    }

    /** The key code of the first character of the text, or 0 when there is no text. */
    public static int lookupMnemonic(String key) {
        String text = lookupMessage(key);
        return (text.isEmpty() || text.equals(key)) ? 0 : text.charAt(0);
    }

    /** The text with {0}, {1}, ... replaced by the arguments. */
    public static String formatMessage(String key, Object... args) {
        return MessageFormat.format(lookupMessage(key), args);
    }

    private static String lookup(IResourceManagement res, String key) {
        if (res == null) {
            return null;
        }
        String text = res.lookupMessage(key);
        return (text == null || IResourceManagement.DEFAULT_MSG.equals(text)) ? null : text;
    }
}
