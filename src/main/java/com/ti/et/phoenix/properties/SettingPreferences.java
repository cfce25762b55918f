package com.ti.et.phoenix.properties;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Class SettingPreferences carry all the preferences settings for the
 * Admin. This class encapsulate the save and load settings properties
 */
public abstract class SettingPreferences extends LicensePrefs {


	/** The Constant SETUP_FILE_NAME. */
	public static final String SETUP_FILE_NAME = "settings.properties";

	/** The Constant FILE_COMMENT. */
	private static final String FILE_COMMENT = " Setting properties";

	private static final Logger LOG = Logger.getLogger(SettingPreferences.class.getName());

	/**
	 * Instantiates a new settings preferences.
	 *
	 * @param path
	 *            String with the folder path.
	 * @throws SettingException
	 *             if the path is invalid
	 */
	public SettingPreferences(String path) throws SettingException {
		super(path, SETUP_FILE_NAME);
		// Runs the override below, so a missing file is created and loaded again instead of
		// failing construction.
		loadPreferences();
	}

	/**
	 * Loads the preferences, creating the settings file if it cannot be loaded.
	 */
	@Override
	protected void loadPreferences() {
		try {
			super.loadPreferences();
		} catch (SettingException e) {
			LOG.log(Level.SEVERE, SETUP_FILE_NAME + " not found, creating properties at: " + this.filepath);
			// The created file is empty, so the retry loads no keys and every getter returns its
			// default.
			createSetupPreferenceDefaultFile();
			try {
				super.loadPreferences();
			} catch (SettingException e1) {
				// Logs the first failure's error, not the retry's.
				LOG.log(Level.SEVERE, e.getError());
			}
		}
	}

	// Method used to create a missing preference configuration file
	protected void createSetupPreferenceDefaultFile() {
		PropertiesCreator creator = new PropertiesCreator(this);
		creator.createPropertiesFileWithKeys(false);
	}

	/**
	 * Save settings properties.
	 *
	 * @throws SettingException
	 *             if the properties cannot be saved
	 */
	public void save() throws SettingException {
		BufferedOutputStream fbStream = null;
		FileOutputStream fStream = null;
		try {
			fStream = new FileOutputStream(this.filepath);
			fbStream = new BufferedOutputStream(fStream);
			// store uses the properties format; FILE_COMMENT becomes the header comment line.
			properties.store(fbStream, FILE_COMMENT);
		} catch (ClassCastException e) {
			LOG.log(Level.SEVERE, "Error saving admin properties due to invalid property type");
			throw new SettingException(e, "invalid property type");
		} catch (FileNotFoundException e) {
			LOG.log(Level.SEVERE, "Error saving admin properties due to invalid output file");
			throw new SettingException(e, "invalid output file");
		} catch (IOException e) {
			LOG.log(Level.SEVERE, "Error saving admin properties due to write failure");
			throw new SettingException(e, "write failute");
		} catch (SecurityException e) {
			LOG.log(Level.SEVERE, "Error saving admin properties due to invalid access permission");
			throw new SettingException(e, "invalid access permission");
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Error saving admin properties due to invalid output stream");
			throw new SettingException(e, e.getMessage());
		} finally {
			// The file stream is closed before the buffered stream, so buffered bytes not yet
			// flushed may fail to write and are only logged.
			if (null != fStream) {
				try {
					fStream.close();
				} catch (IOException e) {
					LOG.log(Level.SEVERE, "Error closing file stream", e);
				}
			}
			if (null != fbStream) {
				try {
					fbStream.close();
				} catch (IOException e) {
					LOG.log(Level.SEVERE, "Error closing buffer stream", e);
				}
			}
		}
	}

}
