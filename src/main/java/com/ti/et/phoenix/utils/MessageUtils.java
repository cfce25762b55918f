package com.ti.et.phoenix.utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class used for loading in String values from the resource bundle, usually the strings.properties file.
 */
public final class MessageUtils {
    private static final String KEY_PATTERN_TOKEN = "%%";
    /**
     * The reluctant ".*?" matches from a "%%" to the next one, so each placeholder in a value
     * yields its own key.
     */
    private static final Pattern KEY_PATTERN = Pattern.compile(KEY_PATTERN_TOKEN + ".*?" + KEY_PATTERN_TOKEN);

    private static ResourceBundle res;

    /** Default no message string. */
    public static final String DEFAULT_MSG = "###";
    /** Default resource bundle filename */
    public static final String DEFAULT_BUNDLE_NAME = "strings";
    private static final int maxwidth = 100;
    /**
     * Takes 1 to 100 characters ending at whitespace or the end of input; a single word longer
     * than 100 characters is kept whole.
     */
    private static final Pattern wrapRE = Pattern.compile( "(\\S\\S{" + maxwidth + ",}|.{1," +
					  maxwidth + "})(\\s+|$)" );

   /**
    * Load in the string bundle.
    *
    * @param bundleName the property filename
    */
    public static final void loadBundle(final String bundleName) {
     res = ResourceBundle.getBundle(bundleName);
    }

   /**
    * Lookup and return a message from the resource bundle.
    *
    * @param key  the property key to lookup
    * @return     translated message with variables embedded
    */
    public static final String lookupMessage(final String key) {
    String ret = null;
      // Make sure that we have a bundle.
      if (res == null) {
          loadBundle(DEFAULT_BUNDLE_NAME);
      }
      
      // Do we have a key?
      if (key == null) {
          return DEFAULT_MSG;
      }
      
      // Load in the key value
      try {
          ret = res.getString(key);
          
          // Now do any substitution
          Matcher m = KEY_PATTERN.matcher(ret);
          while(m.find()) {
              String keyToReplace = ret.substring(m.start() + KEY_PATTERN_TOKEN.length(), m.end() - KEY_PATTERN_TOKEN.length());
              String replacement = lookupMessage(keyToReplace);
              // Rescans from the start after each replacement, because replacing text moves later
              // matches.
              ret = KEY_PATTERN.matcher(ret).replaceFirst(Matcher.quoteReplacement(replacement));
              m = KEY_PATTERN.matcher(ret);
          }
          
      } catch (MissingResourceException mre) {
          ret = DEFAULT_MSG;
      }
      return ret;
    }

    /**
     * Lookup an integer and return the mnemonic for the string looked up.
     * @param key the property key to lookup
     * @return return the value of the first character in the string referenced by the key or 0x00 if
     * no string was found.
     */
    public static int lookupMnemonic(final String key)
    {
        String s = lookupMessage(key);

        // Identity comparison works only because lookupMessage returns the DEFAULT_MSG constant
        // itself; an empty message would make charAt throw.
        if ((s==null) || (s==DEFAULT_MSG))
            return 0x00;

        return s.charAt(0);


    }
    
   /**
    * Get a message with single parameter formatted in from the bundle.
    */
    public static String formatMessage(String res, Object parm) {
      MessageFormat mf = new MessageFormat(lookupMessage(res));
      return mf.format(new Object[] {parm});
    }

   /**
    * Get a message with multiple parameters formatted in from the bundle.
    */
    public static String formatMessage(String res, Object[] parms) {
      MessageFormat mf = new MessageFormat(lookupMessage(res));
      return mf.format(parms);
    }

   /**
    * Decode a filename string encoded as four hex digits per character.
    */
    public static String decodeHexFilenameString(String res) {
        StringBuffer ret = new StringBuffer();
        if (res == null) {
            return null;
        }

        for (int i = 0; i < res.length(); i+=4) {
            ret.append((char)(256*Integer.parseInt(res.substring(i,i+2),16) +
                  Integer.parseInt(res.substring(i+2,i+4),16)));
        }
        return ret.toString();
    }


    /**
     * Perform a simple word wrap on the specified string.
     * @param in
     * @return results of the word wrap in a separate string.
     */
    public static String wordWrap(String in)
    {
                if ( in == null )
                        return in;

                StringBuffer out = new StringBuffer("");
                Matcher matcher = wrapRE.matcher(in);
                while (matcher.find())
                {
                        out.append(matcher.group());
                        out.append('\n');
                }
                return out.toString();
    }


    /**
     * Return the stack trace error of the given Throwable.
     */
    public static String throwableToString(Throwable e){
        if(e == null){
            return "";
        }else{
            StringWriter sw = new StringWriter();
            PrintWriter pw  = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.close();
            return sw.toString();
        }
    }


   /**
    * Can't instantiate.
    */
    private MessageUtils() {}

}
