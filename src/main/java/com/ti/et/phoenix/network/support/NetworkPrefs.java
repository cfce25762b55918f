package com.ti.et.phoenix.network.support;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Read-only view of a properties file; missing keys, blank values and read errors all come back as
 * the caller's default.
 */
public class NetworkPrefs {
  /** Logger */
  private static final Logger LOG = Logger.getLogger(NetworkPrefs.class.getName());

  /** Name of the network preferences file */
  private static final String FILE_NAME = "imc-network-prefs.properties";

  private static final String TRUE = "true";
  /** The file we're loading properties from */
  protected String filepath;
  /** Properties */
  protected Properties properties;

  /**
   * Constructor
   *
   * @param aDir Directory containing the configuration file
   */
  public NetworkPrefs(final File aDir) {

    // Initialize properties
    filepath = null;
    properties = null;

    // Rejecting a null or non-directory argument here means a missing file inside a valid
    // directory is the only path that still loads empty properties.
    if ((aDir != null) && aDir.isDirectory()) {
      final File file = new File(aDir, FILE_NAME);
      final String absolutePath = file.getAbsolutePath();
      LOG.log(Level.INFO, ("Attempting to load config file from '"
          + absolutePath + "'"));
      // loadProperties never returns null, so the getters always have a Properties object even
      // when the file could not be read.
      setProperties(loadProperties(absolutePath));
    } else {
      throw new IllegalArgumentException(
          "The file is null or is not a directory");
    }
  }

  /**
   * Creates a new instance of <code>NetworkPrefs</code>.
   *
   * @param aProperties the properties to use
   */
  protected NetworkPrefs(final Properties aProperties) {
    // Failing fast here keeps the no-null rule the getters depend on.
    if (aProperties == null) {
      throw new IllegalArgumentException("The property is null");
    }
    setProperties(aProperties);

    // Initialize properties
    filepath = null;
  }

  /**
   * Returns a Boolean of the property designated by <code>aKey</code> in the
   * preferences file. If the property is not found or is empty, then the
   * value passed for <code>aDefault</code> is returned.
   * The boolean returned is true only if the text equals "true", ignoring case.
   * @see #getInt
   * @param aKey
   * @param aDefault
   * @return the boolean value of the property
   */
  public final boolean getBoolean(final String aKey, final boolean aDefault) {
    boolean returned = false;
    try {
      // A missing key gives a null value, so trim throws NullPointerException; the catch turns
      // that into the default, and the null check below never triggers.
      String text = properties.getProperty(aKey).trim();
      if ((text == null) || (text.length() == 0)) {
        returned = aDefault;
      } else {
        // Any value other than "true", ignoring case, gives false, not the default; for example
        // "yes" or "1" give false.
        if (text.equalsIgnoreCase(TRUE)) {
          returned = true;
        } else {
          returned = false;
        }
      }
    } catch (final Exception e) {
    	LOG.info("Cannot read property ->Boolean: " + aKey);
      returned = aDefault;
    }

    return returned;
  }

  /**
   * Returns an int for the property designated by <code>aKey</code>. If the
   * property is not found or it is not an integer, then
   * <code>aDefault</code> is returned.
   *
   * @param aKey
   * @param aDefault
   * @return the int value of the property
   */
  protected final int getInt(final String aKey, final int aDefault) {
    int returned = aDefault;
    try {
      // A missing key reaches the outer catch; a value such as "12x" reaches the inner catch and
      // keeps aDefault.
      String text = properties.getProperty(aKey).trim();
      if ((text != null) && (text.length() > 0)) {
        try {
          returned = Integer.parseInt(text);
        } catch (final NumberFormatException nfe) {
            LOG.info("Cannot read property: " + aKey);
        }
      }
    } catch (final Exception e) {
    	LOG.info("Cannot read property ->Int: " + aKey);
      returned = aDefault;
    }

    return returned;
  }

  /**
   * Returns an int for the property designated by <code>aKey</code>. If the
   * property is not found or it is not an integer, then
   * <code>aDefault</code> is returned. Negative values are replaced by
   * <code>aDefault</code> unless <code>allowNegative</code> is set.
   *
   * @param aKey
   * @param aDefault
   * @param allowNegative
   * @return the int value of the property
   */
  public final int getInt(final String aKey, final int aDefault,
      final boolean allowNegative) {
    int returned = getInt(aKey, aDefault);
    // For example, -5 with allowNegative false gives aDefault, even when aDefault is itself
    // negative.
    if ((returned < 0) && !allowNegative) {
      returned = aDefault;
    }
    return returned;
  }

  /**
   * Returns a String for the property designated by <code>aKey</code>. If the
   * property is not found or is empty, then <code>aDefault</code> is returned.
   *
   * @param aKey
   * @param aDefault
   * @return the trimmed value of the property
   */
  public final String getString(final String aKey, final String aDefault) {
    String returned = aDefault;
    try {
      // Only this getter checks for null properties; the others depend on the constructors never
      // storing null.
      if (properties != null) {
        String text = properties.getProperty(aKey).trim();
        if ((text != null) && (text.length() > 0)) {
          returned = text;
        }
      }
    } catch (final Exception e) {
    	LOG.info("Cannot read property ->String: " + aKey);
      returned = aDefault;
    }

    return returned;
  }

  /**
   * Loads the properties from the file designated by <code>aPath</code>.
   *
   * @param aPath
   * @return the properties; this is never null
   */
  private Properties loadProperties(final String aPath) {
    // A missing or unreadable file still returns this empty instance, so every key falls back to
    // its default.
    Properties result = new Properties();
    BufferedInputStream bis = null;
    FileInputStream fis = null;
    try {
    	LOG.fine("Preferences file path: " + aPath);
      fis = new FileInputStream(aPath);
      bis = new BufferedInputStream(fis);
      result.load(bis);
    } catch (final FileNotFoundException e) {
    	LOG.info("Cannot find preference file: " + aPath);
    } catch (final IOException e) {
    	LOG.info("Cannot read preference file: " + aPath);
    } finally {
      // Closing fis first and then bis closes the same stream twice; the second close of a
      // FileInputStream does nothing.
      if (fis != null) {
        try {
          fis.close();
        } catch (final IOException ioe) {
        	LOG.warning(ioe.getMessage());
        }
        fis = null;
      }
      if (bis != null) {
        try {
          bis.close();
        } catch (final IOException ioe) {
        	LOG.warning(ioe.getMessage());
        }
        bis = null;
      }
    }
    return result;
  }

  /**
   * Sets the properties for this object. This object keeps a reference to the
   * properties passed to this method, so you should not expect this object to
   * keep a self-contained view unless you make sure <code>aProperties</code>
   * is self-contained.
   *
   * @param aProperties The properties to set.
   */
  private void setProperties(final Properties aProperties) {
    this.properties = aProperties;
  }

}
