package com.ti.et.phoenix.utils;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class uses ResourceBundles to provide messages,
 * message mnemonics, dialog title messages, and dialog mnemonics.
 */
public final class ResourceBundleUtils {

    private static FileHandler fileLogger = null;
    private static final Logger LOG = Logger.getLogger(ResourceBundleUtils.class.getName());

    static {
        try {
            // Runs once when the class loads; if the log file cannot be opened, the error is
            // logged and the class still loads with no file handler.
            fileLogger = new FileHandler("C:\\msgUtils.log");
            fileLogger.setFormatter(new AppLogFormatter());
            LOG.addHandler(fileLogger);
        } catch (SecurityException e) {
            LOG.log(Level.SEVERE, e.getMessage(), e);
        } catch (IOException e) {
            LOG.log(Level.SEVERE, e.getMessage(), e);
        }

    }

    /** String representing the "%%" token that wraps a nested message key
     *  inside a resource bundle message. **/

    private static final String KEY_PATTERN_TOKEN = "%%";

    /**
     * The reluctant ".*?" stops at the next "%%" on the line, so each token in a message is
     * read as its own key.
     */
    private static final Pattern KEY_PATTERN = Pattern.compile(KEY_PATTERN_TOKEN + ".*?" + KEY_PATTERN_TOKEN);

    /** This is the set of ResourceBundles used to look up messages. */
    private static ResourceBundle res;

    /** A string representation of what is used when no message can be
        looked up. */
    public static final String DEFAULT_MSG = "###";

    /** This is the `default' bundle -- stored in ze strings file. */
    public static final String DEFAULT_BUNDLE_NAME = "res.com.ti.eps.nav.strings";

    /**
     * res is static, so each new instance replaces the bundle for every instance and every static
     * caller.
     */
    public ResourceBundleUtils(String bundleName) {
        setResourceBundle(ResourceBundle.getBundle(bundleName));
    }

    /*********************
    * SET RESOURCE BUNDLE
    *****************/
    private static void setResourceBundle(ResourceBundle bundle) {
        res = bundle;
    }

    /**
     * Looks up message from ze ResourceBundle, replacing every %%key%% token
     * with the message looked up for that key.
     *
     * @param mkey the key to use to look up ze message
     *
     * @return ze message, or DEFAULT_MSG if no message is found
     */
    public final String lookupMessage(String mkey) {

        String message = null;

        // Only logs; execution continues into the lookup whether or not a bundle is set.
        if (getResourceBundle() == null) {  // If there is no Resource Bundle loaded
            LOG.log(Level.SEVERE, "There is no Resource Bundle loaded!!!!");
        }

        try {
            // Throws MissingResourceException for an unknown key, handled below; if no bundle has
            // been set, res is null and this line throws a NullPointerException, which is not
            // caught.
            message = res.getString(mkey);
            if (message.contains(KEY_PATTERN_TOKEN)) {
                Matcher regMatcher = KEY_PATTERN.matcher(message);
                while (regMatcher.find()) {
                    // Strips the two-character token from each end of the match, so "%%title%%"
                    // yields the key "title"; the looked-up text then replaces that match.
                    String messageKey = message.substring(regMatcher.start() + KEY_PATTERN_TOKEN.length(), regMatcher.end() - KEY_PATTERN_TOKEN.length());
                    // The first match is replaced with the nested message, found by a recursive
                    // call; quoteReplacement keeps any $ or \ in that text literal, and a missing
                    // nested key inserts DEFAULT_MSG.
                    message = KEY_PATTERN.matcher(message).replaceFirst(Matcher.quoteReplacement(lookupMessage(messageKey)));
                    // A fresh matcher is needed because message has changed; the loop ends only
                    // when no "%%...%%" span is left, so a message that refers to itself directly
                    // or indirectly never returns.
                    regMatcher = KEY_PATTERN.matcher(message);
                }
            }
        } catch (MissingResourceException mrex) {
            message = DEFAULT_MSG;
        }
        return message;
    }


    /**
     * Returns the first character of a message as a Mnemonic character.
     *
     * @param key the key to use to look up ze message
     *
     * @return the mnemonic as a char, or 0 if no message is found
    */
    public int lookupMnemonic(String key) {
        // Get the message to get the mnemonic from
        String message = lookupMessage(key);

        // If there's no message, the mnemonic is 0
        if (message == null || message == DEFAULT_MSG || message.isEmpty())
            return 0;

        // Return the mnemonic: the first character of the message
        return message.charAt(0);

    }

    /**
     * Format a message if it expects parameters.
     *
     * @param mkey message key
     * @param arguments message parameter objects

     * @return the formated message
     */

    public String formatMessage(String mkey, Object... arguments) {
     // double single quotes so MessageFormat keeps them as literal quotes
        String formattedMessage = this.lookupMessage(mkey).replaceAll("'", "''");
        // Placeholders such as {0} are filled from arguments; quotes in the looked-up text were
        // doubled first so they print as literal apostrophes.
        return MessageFormat.format(formattedMessage, arguments);
    }


    /*********************************************
     * @return ze resource bundle that is currently set
     */
    public static ResourceBundle getResourceBundle() {
        return res;
    }

}
