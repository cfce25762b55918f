/*
 * Decides whether a connected device's installed OS is too old by comparing its version with the
 * application version and with OS files in the downloads folder. One lazily created instance
 * resolves that folder once in its constructor. Each lookup lists the folder's files, keeps those
 * whose extension equals the device's valid OS extension, and reads a version out of each file
 * name with the two regex patterns. The newest of these, together with the device version, is
 * passed to VersionUtils comparisons. Only devices whose type is 3 are examined; any other device
 * yields false or null.
 */
package com.ti.et.phoenix.app.controller.version;

import com.ti.eps.pxconnect.app.DeviceInfo;
import com.ti.eps.pxconnect.app.IPXDevice;
import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.fileManagement.implementation.HostDevice;
import com.ti.et.phoenix.app.directories.FolderActionManager;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class checks device OS versions against the OS files in the downloads folder
 */
public class DeviceOSUtils
{
	private static final Logger LOGGER = Logger.getLogger(DeviceOSUtils.class.getName());
	/**
	 * A version is a run of digits or underscores, followed by groups of the same joined by a dot
	 * or a dash.
	 */
	private static final String VERSION_NUMBER_PATTERN = "^[0-9_]+((\\.(-\\.)*-?|-(\\.-)*\\.?)[0-9_]+)*$";
	/**
	 * Same shape, but later groups may hold letters, so a token that still carries its extension,
	 * such as "4.5.0.12.tco", also matches.
	 */
	private static final String VERSION_NUMBER_WITH_EXT_PATTERN = "^[0-9_]+((\\.(-\\.)*-?|-(\\.-)*\\.?)[a-zA-Z0-9_]+)*$";
	/**
	 * Returned when no version can be read, and used as the starting point of the search in the
	 * private getMostRecentDownloadedOSFileName.
	 */
	public static final String NO_VERSION = "0.0.0.0";
	public static final String DASH_CHAR = "-";
	public static final String DOT_CHAR = ".";
	private static DeviceOSUtils instance;
	private IFile downloadsFolder = null;
	public static final String TCC = ".tcc";
	public static final String TCO = ".tco";
	public static final String TNC = ".tnc";
	public static final String TNO = ".tno";
	public static final String TCC2 = ".tcc2";
	public static final String TCO2 = ".tco2";
	public static final String TCT2 = ".tct2";
	public static final String CX_VERSION = "4.5.0.0";

	/**
	 * Extensions accepted by isSupportedDevice and scanned one by one by getMostRecentAll.
	 */
	String[] supportedOS = { TCC, TCO, TNC, TNO, TCC2, TCO2, TCT2 };

	/**
	 * Creates the shared instance on the first call and returns that same one afterwards.
	 */
	public static DeviceOSUtils getInstance()
	{
		if (instance == null)
		{
			instance = new DeviceOSUtils();
		}
		return instance;
	}

	/**
	 * Resolves the downloads folder from the application documents folder once; this instance
	 * keeps that folder for all later scans.
	 */
	public DeviceOSUtils()
	{
		// always assume download directory will stay the same.
		downloadsFolder = HostDevice.getInstance().getFile(PlatformManagement.getApplicationDocumentsFolder() + FolderActionManager.getFolderName("downloads"));
	}

	/**
	 * True only when the device's valid OS extension string equals one entry of supportedOS
	 * exactly; a null extension gives false.
	 */
	public boolean isSupportedDevice(IDevice device)
	{
		boolean isSupported = false;
		if (device.getDeviceType() == 3)
		{
			String deviceOSExtension = getDeviceExtension(device);
			if (deviceOSExtension != null)
			{
				for (String ext : supportedOS)
				{
					if (deviceOSExtension.equals(ext))
					{
						isSupported = true;
						break;
					}
				}
			}
		}
		LOGGER.log(Level.FINEST, "Device Supported: " + isSupported);

		return isSupported;
	}

	public boolean isInstalledDeviceOSCompatible(IDevice device)
	{
		boolean isCompatible = false;
		if (device.getDeviceType() == 3)
		{
			// Compares the installed version with the application version through
			// VersionUtils.areVersionsCompatible.
			isCompatible = VersionUtils.areVersionsCompatible(getDeviceVersion(device), VersionUtils.getSoftwareVersion());
		}
		LOGGER.log(Level.FINEST, "OS version Compatible: " + isCompatible);

		return isCompatible;

	}

	/**
	 * Compares the most recent Version found in downloads versus the version installed
	 * 
	 * @param device
	 * @return false if the device does not have the most recent update available
	 */
	public boolean isDeviceOSHasUpdate(IDevice device)
	{
		boolean osHasUpdate = false;
		if (device.getDeviceType() == 3)
		{
			// An empty name, returned when nothing matches, reduces to NO_VERSION, so the
			// comparison then runs against that placeholder.
			String fileName = getMostRecentDownloadedOSFileName(device);
			String availableUpdateVersion = getVersionNumberFromOSFileName(fileName);
			String deviceVersion = getDeviceVersion(device);

			// The result is the negation of compareVersions with the downloaded version first and
			// the installed one second.
			osHasUpdate = !VersionUtils.compareVersions(availableUpdateVersion, deviceVersion);
		}

		return osHasUpdate;
	}

	public boolean isDeviceOSGreater(IDevice device)
	{
		boolean isDeviceGreater = false;
		if (device.getDeviceType() == 3)
		{
			String deviceVersion = getDeviceVersion(device);
			String phoenixSoftwareVersion = VersionUtils.getSoftwareVersion();
			// Only the major and minor parts are compared, with the device version passed first.
			isDeviceGreater = VersionUtils.compareMajorMinor(deviceVersion, phoenixSoftwareVersion);
		}
		LOGGER.log(Level.FINEST, "Device OS Greater: " + isDeviceGreater);

		return isDeviceGreater;

	}

	public boolean isDeviceOSTooLow(IDevice device)
	{
		boolean isDeviceOSTooLow = false;
		if (device.getDeviceType() == 3)
		{
			// Too low means compareVersions(newest download, installed) returned true and
			// compareMajorMinor(installed, application) returned false; both helpers check the
			// device type again.
			if ((!isDeviceOSHasUpdate(device))
					&& (!isDeviceOSGreater(device)))
			{
				isDeviceOSTooLow = true;
			}
		}
		return isDeviceOSTooLow;
	}

	/**
	 * Checks if any connected calc has an installed OS version lower than the version of the software
	 * 
	 * @return false if no calculators are connected or if all have up-to-date versions
	 */
	public boolean areInstalledDevicesOSTooLow()
	{
		boolean calcsAreTooLow = false;

		// Stops at the first connected device found too low; a null or empty device list gives
		// false.
		IDevice[] deviceList = FileManagementFactory.getFileManagement().enumerateConnectedDevices();

		if (deviceList != null && deviceList.length > 0)
		{
			for (IDevice device : deviceList)
			{
				if (isDeviceOSTooLow(device))
				{
					calcsAreTooLow = true;
					break;
				}
			}
		}
		return calcsAreTooLow;
	}

	public String getDeviceVersion(IDevice device)
	{
		String calculatorVersion = null;
		if (device.getDeviceType() == 3 && device != null)
		{
			DeviceInfo dInfo = device.getDeviceInfo();

			if (dInfo != null)
			{
				// Passes true to getStringVersion; the result stays null when the device info is
				// missing.
				calculatorVersion = dInfo.getStringVersion(true);
			}
		}
		return calculatorVersion;
	}

	public String getDeviceExtension(IDevice device)
	{
		String extension = null;
		if (device.getDeviceType() == 3 && device != null)
		{
			DeviceInfo dInfo = device.getDeviceInfo();

			if (dInfo != null)
			{
				extension = dInfo.getValidOSExtensions();
			}
		}
		return extension;
	}

	public String getPXDeviceExtension(IPXDevice device)
	{
		String extension = null;
		if (device != null)
		{
			// The cast means the device must be a PXDevice to reach its DeviceInfo.
			DeviceInfo dInfo = ((PXDevice) device).getDeviceInfo();

			if (dInfo != null)
			{
				extension = dInfo.getValidOSExtensions();
			}
		}
		return extension;
	}

	/**
	 * Scans /downloads to determine the most recent compatible os version number
	 */
	public String getMostRecentCompatibleDownloadedOSFileName(IFile downloadsFolder, String extension)
	{
		String recentVersionFileName = null;
		String recentVersion = "";
		Object[] fileNameListByCompatibility = null;
		if (extension != null)
		{

			// Only files whose version is compatible with the application version reach the
			// ranking below.
			fileNameListByCompatibility = getCompatibleDownloadedOSFileNames(downloadsFolder, extension).toArray();
			Object[] matchedFileNameList = new Object[fileNameListByCompatibility.length];

			// look for the most recent of the version numbers in the array
			if (fileNameListByCompatibility != null)
			{
				int N = fileNameListByCompatibility.length;
				String versionNumber = "";
				String fileName = "";
				if (N > 0)
				{
					for (int i = 0; i < N; i++)
					{
						fileName = (String) fileNameListByCompatibility[i];
						versionNumber = fileName;
						// matchedFileNameList keeps the real name at the same index while the
						// other array is overwritten with the parsed version, so both can be
						// swapped together.
						matchedFileNameList[i] = fileName;
						String fileTokenList[] = fileName.split(DASH_CHAR);

						for (int j = 0; j < fileTokenList.length; j++)
						{
							if ((fileTokenList[j]).matches(VERSION_NUMBER_WITH_EXT_PATTERN))
							{
								// The last dash-separated token that fits the pattern wins;
								// "os-4.5.0.12.tco" splits into "os" and "4.5.0.12.tco", and the
								// second is kept.
								versionNumber = fileTokenList[j];
							}
						}
						if (versionNumber != null)
						{
							versionNumber = versionNumber.replace(extension, "");
						}
						if (versionNumber.matches(VERSION_NUMBER_PATTERN))
						{
							fileNameListByCompatibility[i] = versionNumber;
						}
						else
						{
							fileNameListByCompatibility[i] = NO_VERSION;
						}
					}

					// Bubble sort that swaps a pair whenever compareVersions returns true for the
					// left entry against the right one, moving the matching file names in step;
					// the last slot is then read as the newest.
					for (int i = 1; i < N; i++)
					{
						for (int j = 0; j < N - i; j++)
						{
							if (VersionUtils.compareVersions((String) fileNameListByCompatibility[j], (String) fileNameListByCompatibility[j + 1]))
							{
								String tmp = (String) fileNameListByCompatibility[j];
								String tmpRealFileName = (String) matchedFileNameList[j];
								fileNameListByCompatibility[j] = fileNameListByCompatibility[j + 1];
								matchedFileNameList[j] = matchedFileNameList[j + 1];
								fileNameListByCompatibility[j + 1] = tmp;
								matchedFileNameList[j + 1] = tmpRealFileName;

							}
						}
					}
					recentVersion = (String) fileNameListByCompatibility[N - 1];
					recentVersionFileName = (String) matchedFileNameList[N - 1];

					// A winner that carries no readable version is reported as no file.
					if (recentVersion == null || recentVersion.equals(NO_VERSION))
					{
						recentVersionFileName = null;
					}
				}
			}

		}
		LOGGER.log(Level.FINEST, "Most recent OS file name: " + recentVersionFileName);

		return recentVersionFileName;
	}

	public String getMostRecentCompatibleDownloadedOSFileName(IDevice device)
	{
		String recentVersionFileName = null;
		if (device.getDeviceType() == 3)
		{
			recentVersionFileName = getMostRecentCompatibleDownloadedOSFileName(downloadsFolder, getDeviceExtension(device));
		}

		return recentVersionFileName;
	}

	public String getMostRecentCompatibleDownloadedOSFileName(IPXDevice device)
	{
		return getMostRecentCompatibleDownloadedOSFileName(downloadsFolder, getPXDeviceExtension(device));
	}

	public List<String> getCompatibleDownloadedOSFileNames(IFile downloadsFolder, String extension)
	{
		List<String> fileNameListByCompatibility = new ArrayList<String>();
		IFile files[];
		if (extension != null)
		{
			if (downloadsFolder != null)
			{
				// Keeps files whose extension equals the given one exactly and whose parsed
				// version is compatible with the application version; a null extension or folder
				// gives an empty list.
				files = downloadsFolder.listFiles(true, null);
				for (IFile file : files)
				{
					String fileExtension = file.getExtension();
					if (fileExtension != null)
					{
						if (fileExtension.equals(extension))
						{
							String validVersion = getVersionNumberFromOSFileName(file.getName());

							if (validVersion != null)
							{
								if (VersionUtils.areVersionsCompatible(validVersion, VersionUtils.getSoftwareVersion()))
								{
									fileNameListByCompatibility.add(file.getName());
								}
							}
						}
					}
				}
			}
		}
		return fileNameListByCompatibility;
	}

	public String getMostRecentDownloadedOSFileName(IPXDevice device)
	{
		return getMostRecentDownloadedOSFileName(downloadsFolder, getPXDeviceExtension(device));
	}

	public String getMostRecentDownloadedOSFileName(IDevice device)
	{
		return getMostRecentDownloadedOSFileName(downloadsFolder, getDeviceExtension(device));
	}

	/**
	 * Scans /downloads to determine the most recent os version number
	 */
	private String getMostRecentDownloadedOSFileName(IFile downloadsFolder, String extension)
	{
		// Starts from NO_VERSION and an empty name, so the result is "" rather than null when
		// nothing matches; getMostRecentAll skips such empty names.
		String recentVersion = NO_VERSION;
		String recentVersionFileName = "";
		IFile files[];

		if (extension != null)
		{
			if (downloadsFolder != null)
			{
				files = downloadsFolder.listFiles(true, null);
				for (IFile file : files)
				{
					String fileExtension = file.getExtension();
					if (fileExtension != null && fileExtension.equals(extension))
					{
						String validVersion = getVersionNumberFromOSFileName(file.getName());
						if (validVersion != null)
						{
							// A file replaces the current pick only when compareVersions returns
							// true for its version against the best version so far.
							if (VersionUtils.compareVersions(validVersion, recentVersion))
							{
								recentVersion = validVersion;
								recentVersionFileName = file.getName();
							}
						}
					}
				}
			}

		}

		return recentVersionFileName;
	}

	/**
	 * Captures a typical version string(with or without extension) and removes the extension
	 */
	public String getVersionNumberFromOSFileName(String fileName)
	{
		String versionNumber = null;
		if (fileName != null)
		{
			String[] fileTokenList = fileName.split(DASH_CHAR);

			for (int i = 0; i < fileTokenList.length; i++)
			{
				if ((fileTokenList[i]).matches(VERSION_NUMBER_WITH_EXT_PATTERN))
				{
					versionNumber = fileTokenList[i];
				}
			}
			if (versionNumber != null)
			{
				int lastDotIndex = versionNumber.lastIndexOf(DOT_CHAR);
				fileName = (lastDotIndex >= 0) ? versionNumber.substring(0, lastDotIndex) : versionNumber;
			}
			else
			{
				// No token looked like a version, or the name was null; NO_VERSION is returned
				// instead of null.
				fileName = NO_VERSION;
			}
		}
		else
		{
			fileName = NO_VERSION;
		}
		LOGGER.log(Level.FINEST, "Version number from OS file name: " + fileName);

		return fileName;
	}

	/**
	 * Returns a list of the most recent OS of each type in the downloads folder
	 */
	public List<File> getMostRecentAll()
	{
		List<File> mostRecentVersionList = new ArrayList<File>();
		try
		{
			if (downloadsFolder != null && downloadsFolder.doesExist())
			{

				// Adds at most one file per extension in supportedOS, in that order.
				for (String extension : supportedOS)
				{
					String fileName = getMostRecentDownloadedOSFileName(downloadsFolder, extension);
					if (fileName != null && !fileName.isEmpty())
					{
						// The path is built from the folder's full path plus the platform
						// separator.
						File file = new File(downloadsFolder.getFullPath() + File.separator + fileName);
						mostRecentVersionList.add(file);
					}
				}

			}
		}
		catch (FileManagementException e)
		{
			// A FileManagementException ends the scan, and the files gathered before it are still
			// returned.
			LOGGER.log(Level.FINEST, "Folder does not exist: " + downloadsFolder.getDisplayName());
		}

		return mostRecentVersionList;

	}

	public boolean isDownloadsFolderAccesible()
	{
		boolean isDownloadsFolderAccesible = false;
		try
		{
			// An empty folder counts as not accessible; any exception while listing also gives
			// false and is logged at INFO.
			if (downloadsFolder != null && (downloadsFolder.listFiles(true, null).length > 0))
			{
				isDownloadsFolderAccesible = true;
			}
		}
		catch (Exception e)
		{
			LOGGER.log(Level.INFO, "Exception checking if downloads folder is accesible" + e);
		}

		return isDownloadsFolderAccesible;
	}
}
