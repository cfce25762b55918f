package com.ti.et.phoenix.properties;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Creates the (empty) properties file of the given preferences, along with
 * its folder structure when needed.
 *
 */
public class PropertiesCreator {

	/** Base properties */
	protected LicensePrefs properties;

	/** Whether description information is available */
	protected boolean isDescriptionAvailable = false;
	
	private static final Logger LOG = Logger.getLogger(PropertiesCreator.class.getName());
	
	/** Component TAG */
	private static final String TAG = "PropertiesCreator";
	
	/** File we need to build */
	File file;

	/**
	 * Default properties constructor
	 */
	public PropertiesCreator(LicensePrefs props) {
		super();
		properties = props;
	}

	/**
	 * This method creates the properties file if does not exist. If the file
	 * cannot be created, the folder structure is created and the file creation
	 * is retried; failures are only logged.
	 */
	public void createPropertiesFileWithKeys(boolean descriptions) {
		try {
			file = new File(properties.filepath);
			// Returns false without an exception when the file already exists; only an
			// IOException, such as a missing parent folder, triggers folder creation.
			file.createNewFile();
		} catch (IOException e) {
			createFolderStructure();
		}
	}
	
	/**
	 * Create folder structure in OS
	 */
	private void createFolderStructure() {
		try {
			String folderStructure = getFolderStructure();
			File folderact = new File(folderStructure);
			folderact.mkdirs();
			// Only one retry is made; a second failure is logged and not thrown.
			file.createNewFile();
		} catch (IOException e2) {
			LOG.log(Level.SEVERE, "Insuficient permissions writting to res folder.", e2);
		}
	}
	
	/**
	 * Build the new folder structure based on the folder existing
	 *
	 * @return String
	 */
	private String getFolderStructure() {
		String filepath = properties.filepath;
		String slash = System.getProperty("file.separator");
		// Pattern.quote is needed because on Windows the separator is a backslash, which split
		// would otherwise read as a regex escape.
		String[] folder = filepath.split(Pattern.quote(slash));
		// For an absolute Unix path the leading empty element keeps the leading separator,
		// so "/a/b/f" becomes "/a/b/".
		String folderStructure = "";
		for (int i = 0; i < folder.length - 1; i++) {
			folderStructure = folderStructure + folder[i] + slash;
		}
		return folderStructure;
	}

}
