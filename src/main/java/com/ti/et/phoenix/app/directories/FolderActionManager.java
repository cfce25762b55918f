package com.ti.et.phoenix.app.directories;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.files.FilesActionManager;
import com.ti.et.phoenix.utils.AppLaunchInfo;
import com.ti.et.phoenix.utils.AppLaunchUtils;
import com.ti.et.phoenix.utils.FilePathValidator;
import com.ti.et.phoenix.utils.Filename;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Class FolderActionManager.
 */
public class FolderActionManager {

	/** The Constant LOG. */
	private static final Logger LOG = Logger.getLogger(FolderActionManager.class.getName());

	/** The replace. */
	private static boolean replace = false;

	/** The files allowed. */
	private static List<String> filesAllowed = null;

	/**
	 * Checks if is folder updated.
	 * 
	 * @return true, if is folder updated
	 */
	public boolean isFolderUpdated() {
		String storedFolder = getUserProperty("nspireFolderPath");
		logConstructorFolder("Stored Nspire Folder Location: ", storedFolder);
		String changedLocale = getUserProperty("firstTime");
		logConstructorFolder("Language changed: ", changedLocale);
		String storedVersion = getUserProperty("version");
		logConstructorFolder("Stored App version: ", storedVersion);
		String currentVersion = Application.getApplicationVersion();
		logConstructorFolder("Current App Version: ", currentVersion);
		logConstructorFolder("Stored installation date: ", getUserProperty("installed"));
		String storedDate;
		try {
			// The date is computed only for logging; a failure logs "0" and does not affect the
			// decision.
			storedDate = Long.toString(AppLaunchInfo.getInstallationDate());
		} catch (Exception e) {
			storedDate = "0";
		}
		logConstructorFolder("Current installation date: ", storedDate);
		// Defaults to replacing; only kept false when every condition below shows nothing changed.
		replace = true;
		// Replacement is skipped only with a stored non-empty folder, the "firstTime" property set
		// to "false", a current version not greater than the stored one and no newer install date.
		if (storedFolder != null && !storedFolder.equals("") && changedLocale != null && changedLocale.equals("false")
				&& !AppLaunchInfo.isVersionGreater(currentVersion, storedVersion) && !AppLaunchInfo.isDateNewer()) {
			replace = false;
		}
		logConstructorFolder("Replace folder: " + replace, null);
		return replace;
	}

	/**
	 * Log constructor folder.
	 * 
	 * @param message
	 *            the message
	 * @param detail
	 *            the detail
	 */
	public static void logConstructorFolder(String message, String detail) {
		// A null detail is appended as the text "null".
		LOG.info(message + " " + detail);
	}

	/**
	 * Gets the user property.
	 * 
	 * @param propertyName
	 *            the property name
	 * @return the user property
	 */
	private String getUserProperty(String propertyName) {
		return Application.getINSTANCE().getUserPropertyManager().getUserProperty(propertyName);
	}

	/**
	 * Check if the relocated folder exists in the given path.
	 * 
	 * @param settingName
	 *            the setting name
	 * @param folderPath
	 *            the folder path
	 * @return true, if is folder present
	 */
	public static boolean isFolderPresent(String settingName, String folderPath) {
		// Appends the relocate folder name directly, so folderPath must end with a separator.
		return new File(folderPath + getFolderName(settingName, true)).exists();
	}

	/**
	 * Return the lingo in plain text four letters lingo.
	 * 
	 * @return the locale
	 */
	public static String getLocale() {
		String lingo = Application.getINSTANCE().getUserPropertyManager().getLocale();
		// Both underscore and hyphen forms of US English map to the plain "en" subfolder used on
		// Mac.
		if ("en_US".equals(lingo) || "en-US".equals(lingo)) {
			lingo = "en";
		}
		return lingo;
	}

	/**
	 * Core.
	 * 
	 * @param settingName
	 *            the setting name
	 * @param verifyFile
	 *            the verify file
	 * @param nspireFolder
	 *            the nspire folder
	 */
	public static void verifyFolderFactory(String settingName, boolean verifyFile, String nspireFolder) {
		String settingFolderName = getFolderName(settingName);
		String internalNm = getInternalName(settingName);
		// Needs nspireFolder to end with a separator, as getDocumentsFolderPath provides.
		File nspireFolderFile = new File(nspireFolder + internalNm);
		File temporalFolder = null;
		if (nspireFolderFile.exists()) {
			// Files are copied into a folder under the application documents folder.
			temporalFolder = temporalFolder(settingFolderName);
			createFolder(temporalFolder);
		}
		if (verifyFile) {
			// Sets the shared static filesAllowed that later copies read, so it must run before
			// verifyMac and verifyWindows.
			getSpecifyFiles(settingName);
		}
		// A null temporal folder means the source did not exist, so no copy is attempted.
		if (temporalFolder == null) {
			LOG.log(Level.WARNING, "The folder \"" + settingName + "\" couldn't be created in the \"" + nspireFolderFile + "\" path.");
		} else {
			// Both are called; each only acts on its own platform, so exactly one copies.
			verifyMac(temporalFolder, verifyFile, nspireFolderFile);
			verifyWindows(verifyFile, nspireFolderFile, temporalFolder, internalNm);
		}
	}

	/**
	 * Verify folder.
	 * 
	 * @param settingName
	 *            the setting name
	 * @param verifyFile
	 *            the verify file
	 */
	public static void verifyFolderFactory(String settingName, boolean verifyFile) {
		verifyFolderFactory(settingName, verifyFile, getDocumentsFolderPath());
	}

	/**
	 * Gets the folder name.
	 * 
	 * @param key
	 *            the key
	 * @param relocate
	 *            the relocate
	 * @return the folder name
	 */
	public static String getFolderName(String key, boolean relocate) {
		String folderName;
		if (relocate) {
			folderName = MessageUtils.lookupMessage("app." + key + ".relocate.folder");
		} else {
			folderName = MessageUtils.lookupMessage("app." + key + ".folder");
		}
		return folderName;
	}

	/**
	 * Gets the documents folder path.
	 * 
	 * @return the documents folder path
	 */
	public static String getDocumentsFolderPath() {
		return AppLaunchUtils.getAppHome() + "res" + File.separatorChar + "documents" + File.separatorChar;
	}

	/**
	 * Gets the res folder path.
	 * 
	 * @return the res folder path
	 */
	public static String getResFolderPath() {
		return AppLaunchUtils.getAppHome() + "res" + File.separatorChar;
	}

	/**
	 * Gets the TI nspire updates folder path.
	 * 
	 * @return the TI nspire updates folder path
	 */
	public static String getTINspireUpdatesFolderPath() {
		String path = null;
		if (PlatformManagement.isMac()) {
			path = getResFolderPath();
		} else {
			path = AppLaunchUtils.getAppHome();
		}
		return path;
	}

	/**
	 * Check location.
	 * 
	 * @param srcPath
	 *            the src path
	 * @param destPath
	 *            the dest path
	 * @param verifyFiles
	 *            the verify files
	 * @return true, if successful
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public static boolean checkLocation(File srcPath, File destPath, boolean verifyFiles) throws IOException {
		boolean response = false;
		if (srcPath.exists()) {
			if (verifyFiles) {
				// With verifyFiles false a null filter is passed to the copy.
				FilesActionManager.copyFilesWithExtension(srcPath, destPath, filesAllowed);
			} else {
				FilesActionManager.copyFilesWithExtension(srcPath, destPath, null);
			}
		}
		// Always returns false whatever the copy does.
		return response;
	}

	/**
	 * Return the list the extensions that will be allow.
	 * 
	 * @param settingName
	 *            the setting name
	 * @return the files with extension
	 */
	public static List<String> getFilesWithExtension(String settingName) {
		// The message is split on commas without trimming, so spaces around entries stay in the
		// extensions.
		return Arrays.asList(MessageUtils.lookupMessage("app." + settingName + ".extensions").split(","));
	}

	/**
	 * Create a new folder.
	 * 
	 * @param folder
	 *            the folder
	 */
	public static void createFolder(File folder) {
		if (!folder.exists()) {
			// Only creates one level; a missing parent makes mkdir fail silently.
			folder.mkdir();
		}
	}

	/**
	 * Validate if the folder of the path selected is complicated(too long, invalid characters, etc).
	 * 
	 * @param path
	 *            the path
	 * @return true, if is folder valid
	 */
	public static boolean isFolderValid(String path) {
		File directory = new File(path);
		boolean isValid = true;
		FilePathValidator validator = new FilePathValidator(directory);
		// The null check on directory never triggers since it was just constructed.
		if (directory == null || (!validator.isPathLengthValid() || !directory.exists() || !Filename.isFolderWritable(directory) || !directory.canRead())) {
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Validate if the application folder exist.
	 * 
	 * @return true, if is applications folder valid
	 */
	public static boolean validateApplicationsFolder() {
		boolean isValid = false;
		String appDocFolder = PlatformManagement.getApplicationDocumentsFolder();
		File folder = null;
		if (appDocFolder != null) {
			folder = new File(appDocFolder);
			FolderActionManager.createFolder(folder);
		}
		if (folder != null && folder.exists()) {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Return the folder name.
	 * 
	 * @param settingName
	 *            the setting name
	 * @return the folder name
	 */
	public static String getFolderName(String settingName) {
		String folderName = getFolderName(settingName, true);
		// The "###" message value marks a setting with no relocated folder name and becomes an
		// empty name, so files land directly in the application documents folder.
		if ("###".equals(folderName)) {
			folderName = "";
		}
		return folderName;
	}

	/**
	 * Return the internal name.
	 * 
	 * @param settingName
	 *            the setting name
	 * @return the internal name
	 */
	public static String getInternalName(String settingName) {
		return getFolderName(settingName, false);
	}

	/**
	 * Copy temporal folder.
	 * 
	 * @param settingName
	 *            the folder name
	 * @return the file
	 */
	public static File temporalFolder(String settingName) {
		return new File(PlatformManagement.getApplicationDocumentsFolder() + File.separator + settingName);
	}

	/**
	 * Adds the the extensions that will be allowed to be copied.
	 * 
	 * @param settingName
	 *            the setting name
	 */
	private static void getSpecifyFiles(String settingName) {
		filesAllowed = getFilesWithExtension(settingName);
		LOG.log(Level.FINEST, "Extension files to be copied: " + filesAllowed.toString());
	}

	/**
	 * if the operative system is Mac, the Locale is considered before copying the files.
	 * 
	 * @param temporalFolder
	 *            the temporal folder
	 * @param verifyFile
	 *            the verify file
	 * @param nspireFile
	 *            the nspire file
	 */
	private static void verifyMac(File temporalFolder, boolean verifyFile, File nspireFile) {
		File srcPath;
		if (PlatformManagement.isMac()) {
			// Tries the locale subfolder first, for example "<source>/en".
			srcPath = new File(nspireFile.getAbsolutePath() + File.separator + getLocale());
			try {
				checkLocation(srcPath, temporalFolder, verifyFile);
			} catch (IOException e) {
				LOG.log(Level.FINE, e.getMessage(), e);
			}
			// Falls back to the source folder root only when no locale subfolder exists.
			if (!srcPath.exists()) {
				srcPath = new File(nspireFile.getAbsolutePath() + File.separator);
				try {
					checkLocation(srcPath, temporalFolder, verifyFile);
				} catch (IOException e) {
					LOG.log(Level.FINE, e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Verify windows.
	 * 
	 * @param verifyFile
	 *            the verify file
	 * @param srcPath
	 *            the src path
	 * @param temporalFolder
	 *            the temporal folder
	 * @param internalNm
	 *            the internal nm
	 */
	private static void verifyWindows(boolean verifyFile, File srcPath, File temporalFolder, String internalNm) {
		if (!PlatformManagement.isMac()) {
			if (verifyFile) {
				try {
					FilesActionManager.copyFilesWithExtension(srcPath, temporalFolder, filesAllowed);
				} catch (IOException e) {
					LOG.log(Level.FINE, e.getMessage(), e);
				}
			} else {
				// Expects an archive named after the internal folder inside the source folder, for
				// example "<source>/<internalNm>/<internalNm>.zip".
				String url = srcPath.getAbsolutePath() + File.separator + internalNm + ".zip";
				if (new File(url).exists()) {
					FilesActionManager.unzipExamplesFile(url, temporalFolder.getAbsolutePath());
					// Unzipped examples are marked read-only; the plain copy in the else branch
					// leaves file permissions unchanged.
					FilesActionManager.setReadOnlyFiles(temporalFolder);
				} else {
					try {
						FilesActionManager.copyFilesWithExtension(srcPath, temporalFolder, null);
					} catch (IOException e) {
						LOG.log(Level.FINE, e.getMessage(), e);
					}
				}
			}
		}
	}
}
