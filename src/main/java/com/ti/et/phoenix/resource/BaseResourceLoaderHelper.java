/*
 * Loads fonts from a local fonts folder under the code base and copies files between local paths
 * through file channels. The four-argument fileCopy normalises separators with formatPath and
 * hands the joined paths to the two-argument fileCopy, which returns the destination path on
 * success or "" on bad input or an I/O failure. The two ...ToTemp methods take the resource path
 * or the code base as source and the temporary folder as destination. The first call to
 * getTempResourcePath creates that folder, and later calls reuse it unless it is reset.
 */
package com.ti.et.phoenix.resource;

import com.ti.et.phoenix.app.CriticalErrorAPIs;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.logging.Level;

public class BaseResourceLoaderHelper extends AbstractResourceLoaderHelper {

	/**
	 * Constructor for this class.
	 * 
	 * @param aCodeBase
	 *            the codeBase
	 * @param aResourcePath
	 *            the resourcePath
	 */
	public BaseResourceLoaderHelper(String aCodeBase, String aResourcePath) {
		super(aCodeBase, aResourcePath);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IResourceLoaderHelper#loadFont(java.lang.String)
	 */
	public Font loadFont(String fontName) {
		LOG.fine("Loading font: " + fontName);
		Font font = null;
		// Joins the parts with the platform separator: code base "/opt/app" and "a.ttf" give
		// "/opt/app/fonts/a.ttf" on Unix.
		String path = this.getCodeBase() + File.separatorChar + "fonts"
				+ File.separatorChar + fontName;
		// Turns URL-encoded spaces back into spaces, so a code base taken from a URL still names a
		// real file; other escapes stay as they are.
		path = path.replaceAll("%20", " ");

		try {
			font = Font.createFont(Font.TRUETYPE_FONT, new File(path));
		} catch (FontFormatException e) {
			LOG.severe("FontFormatException:" + e.getMessage());
		} catch (IOException e) {
			LOG.severe("IOException:" + e.getMessage());
		}

		// Either caught exception leaves font null, which shows the missing-files error; null is
		// still returned to the caller.
		if (font == null) {
			CriticalErrorAPIs.displayMissingFilesError();
		}
		LOG.fine("Loaded default font success.");

		return font;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IResourceLoaderHelper#fileCopy(java.lang.String, java.lang.String)
	 */
	public String fileCopy(String srcPath, String dstPath) {
		LOG.info("Attempting to download file: " + srcPath);
		// Null or empty paths return "" without touching the file system, the same result as an
		// I/O failure.
		if ((srcPath == null) || "".equals(srcPath) || (dstPath == null)
				|| "".equals(dstPath)) {
			LOG.warning("Given source and destination parameters can be neither null nor empty");
			return "";
		}
		FileInputStream fis = null;
		FileOutputStream fos = null;
		FileChannel sourceChannel = null;
		FileChannel destinationChannel = null;
		long srcBytesTransferred = 0;
		long dstBytesTransferred = 0;

		try {
			fis = new FileInputStream(srcPath);
			sourceChannel = fis.getChannel();
			fos = new FileOutputStream(dstPath);
			destinationChannel = fos.getChannel();
			// The whole source size is requested in a single transferFrom call, starting at
			// destination position 0.
			srcBytesTransferred = sourceChannel.size();
			dstBytesTransferred = destinationChannel.transferFrom(
					sourceChannel, 0, srcBytesTransferred);
			// A short transfer is only logged; the method still returns dstPath.
			if (dstBytesTransferred != srcBytesTransferred) {
				LOG.severe("Could not copy resources to:" + dstPath);
			}
		} catch (IOException e) {
			LOG.log(Level.SEVERE, "filecopy exception...", e);
			// The finally block below still runs before this return, so the channels get closed.
			return "";
		} finally {
			try {
				if (sourceChannel != null) {
					sourceChannel.close();
				}
				if (destinationChannel != null) {
					destinationChannel.close();
				}
			} catch (IOException e) {
				LOG.log(Level.SEVERE, "filecopy exception...", e);
			}
		}
		LOG.fine("Downloaded file: " + dstPath);
		return dstPath;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IResourceLoaderHelper#fileCopy(java.lang.String, java.lang.String,
	 * java.lang.String, java.lang.String)
	 */
	public String fileCopy(String srcDir, String srcName, String dstDir,
			String dstName) {
		// Directories get a trailing separator and names do not, so on Windows "C:/res" and
		// "a.png" become "C:\res\a.png"; a null part becomes "".
		String fSrcDir = formatPath(srcDir, File.separator, true);
		String fSrcName = formatPath(srcName, File.separator, false);
		String fDstDir = formatPath(dstDir, File.separator, true);
		String fDstName = formatPath(dstName, File.separator, false);
		return fileCopy(fSrcDir + fSrcName, fDstDir + fDstName);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * IResourceLoaderHelper#fileCopyResToTemp(java.lang.String, java.lang.String
	 * )
	 */
	public String fileCopyResToTemp(String fileName, String destName) {
		String src = this.getResourcePath();
		// The first call here creates the temporary folder.
		String dst = this.getTempResourcePath();
		return this.fileCopy(src, fileName, dst, destName);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * IResourceLoaderHelper#fileCopyCodebaseToTemp(java.lang.String,java.lang
	 * .String)
	 */
	public String fileCopyCodebaseToTemp(String fileName, String destName) {
		String src = this.getCodeBase();
		String dst = this.getTempResourcePath();
		return this.fileCopy(src, fileName, dst, destName);
	}
}
