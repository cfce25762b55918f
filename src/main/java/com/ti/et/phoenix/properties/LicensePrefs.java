package com.ti.et.phoenix.properties;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Super class that aggregates the common behavior for load and retrieve
 * preferences.
 *
 */
public abstract class LicensePrefs {

	/** Initial capacity of the file path buffer */
	private static final int BUF_SIZE = 200;
	/** Value to respect  */
	private static final String TRUE = "true";
	/** Value to respect */
	private static final String Y_ANSWER = "Y";
	/** Possible answer for settings */
	protected static final String YES_ANWSER = "Yes";
	/** Possible answer for settings */
	protected static final String NO_ANWSER = "No";

	/** Full path of the preferences file. */
	protected String filepath = null;

	/** The settings properties. */
	protected SettingProperties properties = null;

	/** Map that carries the keys and related comments */
	protected Map<String, String> keyAndComments = new HashMap<String, String>();

	private static final Logger LOG = Logger.getLogger(LicensePrefs.class.getName());

	/**
	 * Creates and initializes the preference instance for the file
	 * preferencesFileName inside preferencesFilePath
	 *
	 * @param preferencesFilePath
	 *            Directory where the license prefs will be located
	 * @param preferencesFileName
	 *            Name of the license prefs file
	 */
	protected LicensePrefs(String preferencesFilePath, String preferencesFileName)
			throws SettingException {

		// Null and empty are both rejected, before any path is built, with an
		// IllegalArgumentException as the cause.
		if (null == preferencesFilePath || 0 == preferencesFilePath.length()
				|| null == preferencesFileName || 0 == preferencesFileName.length()) {

			throw new SettingException(new IllegalArgumentException(),
					"path or name to license prefs is invalid");
		}

		// The path is built from the directory, the platform separator and the name; for example
		// "/cfg" and "a.properties" give "/cfg/a.properties" on Unix.
		StringBuffer filename = new StringBuffer(BUF_SIZE);
		filename.append(preferencesFilePath);
		filename.append(File.separatorChar);
		filename.append(preferencesFileName);
		filepath = filename.toString();

		// Initialize keys and comments
		initializeKeysAndcommentsMap();

	}

	/**
	 * Abstract method that initialize keys and comments form properties
	 */
	public abstract void initializeKeysAndcommentsMap();

	/**
	 * Load settings properties.
	 *
	 * @throws SettingException
	 *             if the properties cannot be loaded
	 */
	protected void loadPreferences() throws SettingException {
		loadPreferencesDefault();
	}

	/**
	 * Loads the preferences from the property file at filepath.
	 *
	 * @throws SettingException
	 *             if the properties cannot be loaded
	 */
	private void loadPreferencesDefault() throws SettingException {
		BufferedInputStream pbStream = null;
		FileInputStream fbStream = null;

		try {
			fbStream = new FileInputStream(this.filepath);
			pbStream = new BufferedInputStream(fbStream);
			// A new SettingProperties replaces the old one before load, so a failed load can leave
			// a partially filled set in properties.
			properties = new SettingProperties(keyAndComments);
			properties.load(pbStream);
		} catch (FileNotFoundException e) {
			throw new SettingException(e, "File path not found");
		} catch (IOException e) {
			throw new SettingException(e, "Unable to write in file");
		} catch (Exception e) {
			throw new SettingException(e, e.getMessage());
		} finally {
			// Closing the file stream first makes the later buffered close operate on an already
			// closed stream; each close failure is only logged.
			if (null != fbStream) {
				try {
					fbStream.close();
				} catch (IOException e) {
					LOG.log(Level.SEVERE, "Error closing file input stream", e);
				}
				fbStream = null;
			}
			if (null != pbStream) {
				try {
					pbStream.close();
				} catch (IOException e) {
					LOG.log(Level.SEVERE, "Error closing buffered input stream", e);
				}
				pbStream = null;
			}
		}
	}

	/**
	 * Gets the boolean.
	 *
	 * @param key
	 *            the key
	 * @return the boolean
	 */
	protected final boolean getBoolean(String key) throws SettingException {
		return getBoolean(key, false);
	}

	/**
	 * Gets the boolean.
	 *
	 * @param key
	 *            the key
	 * @param defaultInput
	 *            the default input
	 * @return the boolean
	 */
	protected final boolean getBoolean(String key, boolean defaultInput) throws SettingException {
		if (null == properties) {
			// Unlike getInt and getString, a load failure here is propagated to the caller instead
			// of returning the default.
			loadPreferences();
		}

		int i = 0;
		boolean result = defaultInput;

		String value = (null == properties) ? null : properties.getProperty(key);
		if (null != value && 0 != value.length()) {
			// Any non-empty value other than true, Y or Yes, ignoring case, yields false, not the
			// default; for example "No" and "1" both give false.
			result = convertYesNoAnswerIntoBoolean(value);
		}
		return result;
	}

	/**
	 * This method convert the answer to a valid boolean value. The expected
	 * values for "true" are "Y","Yes" or "true"
	 *
	 * @param value
	 *            The string value
	 * @return True if the values matches the expected strings. Otherwhise false
	 */
	protected final boolean convertYesNoAnswerIntoBoolean(String value) {
		boolean result = false;
		// parsing the answer we will consider it true if the
		// values is Y,Yes or True (Non case sensitive)
		if (null != value && !value.isEmpty()) {
			if (value.equalsIgnoreCase(TRUE) || value.equalsIgnoreCase(Y_ANSWER)
					|| value.equalsIgnoreCase(YES_ANWSER)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Gets the int.
	 *
	 * @param key
	 *            the key
	 * @return the int
	 */
	protected final int getInt(String key) throws SettingException {
		return getInt(key, 0);
	}

	/**
	 * Gets the int.
	 *
	 * @param key
	 *            the key
	 * @param defaultInput
	 *            the default input
	 * @return the int
	 */
	protected final int getInt(String key, int defaultInput) throws SettingException {
		if (null == properties) {
			try {
				loadPreferences();
			} catch (SettingException e) {
				// A failed load yields the default rather than an exception; an unparsable value
				// still throws from convertStringValueToInt.
				return defaultInput;
			}
		}

		int result = defaultInput;

		String value = (null == properties) ? null : properties.getProperty(key);
		if (null != value && value.length() > 0) {
			result = convertStringValueToInt(value);
		}

		return result;
	}

	/**
	 * Convert string value to number.
	 *
	 * @param value
	 *            the value
	 * @return the int
	 */
	protected int convertStringValueToInt(String value) throws SettingException {
		int i = 0;
		if (null != value && 0 < value.length()) {
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				// For example "12a" or "3000000000" (over int range) fails here and is wrapped in
				// a SettingException.
				throw new SettingException(e, "Unable to convert String to integer");
			}
		}
		return i;
	}

	/**
	 * Gets the string.
	 *
	 * @param key
	 *            the key
	 * @return the string
	 */
	protected final String getString(String key) throws SettingException {
		return getString(key, "");
	}

	/**
	 * Gets the string.
	 *
	 * @param key
	 *            the key
	 * @param defaultInput
	 *            the default input
	 * @return the string
	 */
	protected final String getString(String key, String defaultInput) throws SettingException {
		if (null == properties) {
			try {
				loadPreferences();
			} catch (SettingException e) {
				return defaultInput;
			}
		}
		String result = defaultInput;
		// Checked again because an overriding loadPreferences may swallow failures and leave
		// properties null.
		if (null != properties) {
			String value = properties.getProperty(key);
			if (null != value && 0 < value.length()) {
				result = value;
			}
		}
		return result;
	}
}
