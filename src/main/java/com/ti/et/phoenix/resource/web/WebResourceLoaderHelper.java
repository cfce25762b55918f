/*
 * Loads fonts and copies files whose source may be a URL, as when the code base is a web location.
 * loadFont copies the font from the code base's fonts folder into a fonts subfolder of the
 * temporary folder and reads it from there. The four-argument fileCopy checks that all four parts
 * are non-empty. It formats the source with forward slashes and the destination with the platform
 * separator, then passes the joined paths to the two-argument fileCopy. That method streams either
 * a decoded file: path or a URL connection into the destination file and returns the destination
 * path, or "" on failure.
 */
package com.ti.et.phoenix.resource.web;

import com.ti.et.phoenix.app.CriticalErrorAPIs;
import com.ti.et.phoenix.resource.AbstractResourceLoaderHelper;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.logging.Level;

public class WebResourceLoaderHelper extends AbstractResourceLoaderHelper {

	/**
	 * Constructor for this class.
	 * 
	 * @param aCodeBase
	 *            the codeBase
	 * @param aResourcePath
	 *            the resourcePath
	 */
	public WebResourceLoaderHelper(String aCodeBase, String aResourcePath) {
		super(aCodeBase, aResourcePath);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IResourceLoaderHelper#loadFont(java.lang.String)
	 */
	public Font loadFont(String fontName) {
		LOG.log(Level.FINEST, "Loading font: {0}", fontName);
		Font font = null;
		// The source stays in URL form with "/", while the destination uses the platform
		// separator, matching how the four-argument fileCopy formats each side.
		String src = this.getCodeBase() + "fonts/";
		String dst = this.getTempResourcePath() + "fonts" + File.separatorChar;
		src = src.replaceAll("%20", " ");
		dst = dst.replaceAll("%20", " ");
		// If the copy fails, path is "" and new File("") gives no font to read, so font stays null
		// and the missing-files error is shown.
		String path = this.fileCopy(src, fontName, dst, fontName);
		File f = new File(path);
		try {
			font = Font.createFont(Font.TRUETYPE_FONT, f);
		} catch (FontFormatException e) {
			LOG.severe("FontFormatException:" + e.getMessage());
		} catch (IOException e) {
			LOG.severe("IOException:" + e.getMessage());
		}

		if (font == null) {
			CriticalErrorAPIs.displayMissingFilesError();
		}
		LOG.log(Level.FINEST, "Loaded default font success.");

		return font;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IResourceLoaderHelper#fileCopy(java.lang.String, java.lang.String)
	 */
	public String fileCopy(String srcPath, String dstPath) {
		LOG.log(Level.FINEST, "Attempting to download file: " + srcPath);
		if ((srcPath == null) || "".equals(srcPath) || (dstPath == null)
				|| "".equals(dstPath)) {
			LOG.warning("Given source and destination parameters can be neither null nor empty");
			return "";
		}
		InputStream in = null;
		BufferedOutputStream out = null;
		File parentDir = null;

		// The parent directory is everything before the last platform separator and is created
		// with any missing ancestors. If that creation fails, opening the FileOutputStream later
		// throws and "" is returned.
		parentDir = new File(dstPath.substring(0, dstPath
				.lastIndexOf(File.separator)));
		if (!parentDir.exists()) {
			parentDir.mkdirs();
		}

		try {
			if (srcPath.startsWith("file:")) {
				String localPath = "";
				try {
					localPath = URLDecoder.decode(srcPath.replaceAll(
							"^(file:)(//)*(/?(\\p{Alpha}{1}:/|/))?", "$4"),
							"UTF-8");
				} catch (UnsupportedEncodingException e) {
					LOG.log(Level.SEVERE, "Local file path bad encoded"
							+ srcPath, e);
					return "";
				}
				in = new FileInputStream(new File(localPath));
			} else {
				in = new URL(srcPath).openConnection().getInputStream();
			}
			// Copies in 1024-byte chunks until read returns -1; a zero-byte read writes nothing
			// and loops again.
			out = new BufferedOutputStream(new FileOutputStream(dstPath), 1024);
			byte[] data = new byte[1024];
			int l = in.read(data, 0, 1024);
			while (l >= 0) {
				out.write(data, 0, l);
				l = in.read(data, 0, 1024);
			}
		} catch (FileNotFoundException e) {
			// A missing source or destination is logged as a warning, while other I/O errors are
			// logged as severe; both return "".
			LOG.log(Level.WARNING, "filecopy exception... src: " + srcPath
					+ ", dst: " + dstPath + "\n" + e.getMessage());
			return "";
		} catch (IOException e) {
			LOG.log(Level.SEVERE, "filecopy exception... src: " + srcPath
					+ ", dst: " + dstPath, e);
			return "";
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				LOG.log(Level.SEVERE, "filecopy exception..." + srcPath + ", dst: "
						+ dstPath, e);
			} finally {
				// The nested finally closes out even if closing in throws. Closing out flushes the
				// buffered bytes, and an error there is only logged, so dstPath is still returned.
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					LOG.log(Level.SEVERE, "filecopy exception..." + srcPath + ", dst: "
							+ dstPath, e);
				}
			}
		}
		LOG.info("Downloaded file: " + dstPath);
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
		LOG.info("Attempting to download file: " + srcDir + srcName);
		// Every part must be non-empty before formatting, because formatPath would turn a null
		// part into "".
		if ((srcDir == null) || "".equals(srcDir) || (srcName == null)
				|| "".equals(srcName) || (dstDir == null) || "".equals(dstDir)
				|| (dstName == null) || "".equals(dstName)) {
			LOG.warning("Given source and destination parameters can be neither null nor empty");
			return "";
		}
		String fSrcDir = formatPath(srcDir, "/", true);
		String fSrcName = formatPath(srcName, "/", false);
		String fDstDir = formatPath(dstDir, File.separator, true);
		String fDstName = formatPath(dstName, File.separator, false);
		return this.fileCopy(fSrcDir + fSrcName, fDstDir + fDstName);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * IResourceLoaderHelper#fileCopyResToTemp(java.lang.String, java.lang.String
	 * )
	 */
	public String fileCopyResToTemp(String fileName, String destName) {
		String ret = "";
		// "res.zip" in any letter case returns "" without copying.
		if ("res.zip".equalsIgnoreCase(fileName)) {
			// res.zip is never copied here; skip it.
			return ret;
		}
		String src = this.getResourcePath();
		String dst = this.getTempResourcePath();
		String valueDst = this.fileCopy(src, fileName, dst, destName);
		// Verify that exists, logs it if it's not ok.
		File f = new File(valueDst);
		ret = valueDst;
		if (!f.exists()) {
			LOG.severe("Could not copy resources to:"
					+ this.getTempResourcePath() + destName);
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * IResourceLoaderHelper#fileCopyCodebaseToTemp(java.lang.String,java.lang
	 * .String)
	 */
	public String fileCopyCodebaseToTemp(String fileName, String destName) {
		// No existence check follows this copy; the caller receives dstPath or "" as fileCopy
		// returns it.
		String src = this.getCodeBase();
		String dst = this.getTempResourcePath();
		return this.fileCopy(src, fileName, dst, destName);
	}

}
