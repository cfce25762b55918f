package com.ti.et.phoenix.app.controller.version;

import com.ti.et.phoenix.upgrade.TIDocFrameworkSoftware;

import java.util.logging.Level;
import java.util.logging.Logger;

/** The Class VersionUtils. */
public class VersionUtils {

	/** The log. */
	private static final Logger LOG = Logger.getLogger(VersionUtils.class.getName());

	/**
	 * Return if version1 is greater than version2 per numeric comparison.
	 * 
	 * @param version1
	 *            the version1
	 * @param version2
	 *            the version2
	 * @return true, if successful
	 */
	public static boolean compareVersions(String version1, String version2) {
		boolean result = false;
		if (version1 != null && version2 != null) {
			int[] vNumber1 = convertVersionToInt(version1);
			int[] vNumber2 = convertVersionToInt(version2);
			if (vNumber1.length == 4 && vNumber2.length == 4) {
				// Compares part by part from the left; the first differing part decides, and equal
				// versions give false.
				if (vNumber1[0] == vNumber2[0]) {// Major obew
					if (vNumber1[1] == vNumber2[1]) { // Minor obew
						if (vNumber1[2] == vNumber2[2]) { // UpdateNum file
							if (vNumber1[3] > vNumber2[3]) {// version
								result = true;
							}
						} else if (vNumber1[2] > vNumber2[2]) {
							result = true;
						}
					} else if (vNumber1[1] > vNumber2[1]) {
						result = true;
					}
				} else if (vNumber1[0] > vNumber2[0]) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * The method compare the first two digits of a version (Major Minor).
	 * 
	 * @param version1
	 *            the version1
	 * @param version2
	 *            the version2
	 * @return true, if successful
	 */
	public static boolean compareMajorMinor(String version1, String version2) {
		boolean result = false;
		if (version1 != null && version2 != null) {
			int[] vNumber1 = convertVersionToInt(version1);
			int[] vNumber2 = convertVersionToInt(version2);
			if (vNumber1.length == 4 && vNumber2.length == 4) {
				if (vNumber1[0] == vNumber2[0]) {// The major obew
					if (vNumber1[1] > vNumber2[1]) {// The minor obew
						result = true;
					}
				} else if (vNumber1[0] > vNumber2[0]) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Evaluate the first two digits of a version (Major Minor).
	 * 
	 * @param version1
	 *            the version1
	 * @param version2
	 *            the version2
	 * @return 1 if version1 is greater, -1 if the versions are not compatible, 0 otherwise
	 */
	public static int evaluateMajorMinor(String version1, String version2) {
		int result = 0;
		// Greater wins first; otherwise -1 when major or minor differ or a version is not four
		// parts, and 0 only when they match.
		if (compareMajorMinor(version1, version2)) {
			result = 1;
		} else if (!areVersionsCompatible(version1, version2)) {
			result = -1;
		}
		return result;
	}

	/**
	 * Conver the version string to number, [MAJOR][MINOR][BUILDNUMBER][FW]
	 * 
	 * @param version
	 *            the version
	 * @return the int[]
	 */
	private static int[] convertVersionToInt(String version) {
		int[] versionNumber = new int[4];
		if (version != null) {
			String[] versionSplited = version.split("\\.");
			// Only exactly four dot-separated parts are parsed; "1.2.3" or "1.2.3.4.5" yields all
			// zeros.
			if (versionSplited != null && versionSplited.length == 4) {
				try {
					for (int i = 0; i < versionSplited.length; i++) {
						versionNumber[i] = Integer.valueOf(versionSplited[i]);
					}
				} catch (NumberFormatException e) {
					// A non-numeric part resets the whole result to zeros rather than keeping the
					// parts parsed so far.
					versionNumber = new int[4];
					LOG.log(Level.SEVERE, "Something went wrong, the Build Number format is not correct");
				}
			}
		}
		return versionNumber;
	}

	/**
	 * Return the Actual software version.
	 * 
	 * @return the software version
	 */
	public static String getSoftwareVersion() {
		return TIDocFrameworkSoftware.getInstance().getVersion().toString();
	}

	/**
	 * Return if the two versions have the software version compatible.
	 * 
	 * @param versionA
	 *            the version a
	 * @param versionB
	 *            the version b
	 * @return true, if successful
	 */
	public static boolean areVersionsCompatible(String versionA, String versionB) {
		boolean compatible = true;
		// Unlike the compare methods this has no null check, so a null argument throws
		// NullPointerException.
		String[] versionSplit1 = versionA.split("\\.");
		String[] versionSplit2 = versionB.split("\\.");
		if (versionSplit1.length == 4 && versionSplit2.length == 4) {
			for (int i = 0; i < 2; i++) {
				// Parts are compared as text, so "01" and "1" count as different.
				if (!versionSplit1[i].equals(versionSplit2[i])) {
					compatible = false;
					break;
				}
			}
		} else {
			compatible = false;
		}
		return compatible;
	}

	/**
	 * Return the Actual software version with the format [OBEWMajor].[OBEWMinor].
	 * 
	 * @return the software major minor
	 */
	public static String getSoftwareMajorMinorVersion() {
		String[] splitedVersion = null;
		String response = null;
		if (getSoftwareVersion() != null) {
			splitedVersion = getSoftwareVersion().split("\\.");
		}
		// If getSoftwareVersion returned null, splitedVersion stays null and this throws; a
		// version with fewer than two parts throws ArrayIndexOutOfBoundsException.
		if (splitedVersion.length != 0) {
			response = splitedVersion[0] + "." + splitedVersion[1];
		}
		return response;

	}

	/**
	 * Return the Actual software version with the format [OBEWMajor].[OBEWMinor].[OBEWUpdate].
	 * 
	 * @return the software major minor patch version version
	 */
	public static String getSoftwareMajorMinorPatchVersion() {
		String[] splitedVersion = null;
		String response = null;
		if (getSoftwareVersion() != null) {
			splitedVersion = getSoftwareVersion().split("\\.");
		}
		// Needs at least three dot-separated parts, otherwise indexing part 2 throws.
		if (splitedVersion.length != 0) {
			response = splitedVersion[0] + "." + splitedVersion[1] + "." + splitedVersion[2];
		}
		return response;

	}
}
