package com.ti.et.phoenix.resource;

import com.ti.et.transferTool.utils.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractResourceLoaderHelper implements
		IResourceLoaderHelper {

	/** Logger for this class */
	protected static final Logger LOG = Logger
			.getLogger(AbstractResourceLoaderHelper.class.getName());

	/**
	 * This is the path where the application itself is installed and will be
	 * type of string
	 */
	private String codeBase;

	/** This is the path where the resources installed will be */
	private String resourcePath;

	/** This is the path where the temporary resources installed will be */
	private String tempPath;

	/**
	 * Constructor for this class.
	 * 
	 * @param aCodeBase
	 *            the codeBase
	 * @param aResourcePath
	 *            the resourcePath
	 */
	protected AbstractResourceLoaderHelper(String aCodeBase,
			String aResourcePath) {
		this.codeBase = aCodeBase;
		this.resourcePath = aResourcePath;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IResourceLoaderHelper#getCodeBase()
	 */
	public String getCodeBase() {
		return this.codeBase;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IResourceLoaderHelper#getResourcePath()
	 */
	public String getResourcePath() {
		return this.resourcePath;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IResourceLoaderHelper#setCodeBase(java.lang.String)
	 */
	public void setCodeBase(String newCodeBase) {
		this.codeBase = newCodeBase;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IResourceLoaderHelper#setResourcePath(java.lang.String)
	 */
	public void setResourcePath(String newResourcePath) {
		this.resourcePath = newResourcePath;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IResourceLoaderHelper#getTempResourcePath()
	 */
	public String getTempResourcePath() {
		// The temp folder is created lazily on first request, so helpers that never use temp files
		// never create one.
		if (this.tempPath == null) {
			this.initTemporalFile();
		}
		// If creation left the path null, callers get an empty string rather than null, so string
		// concatenation on the result never fails with a null pointer.
		return this.tempPath == null ? "" : this.tempPath;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IResourceLoaderHelper#setTempResourcePath(java.lang.String)
	 */
	public void setTempResourcePath(String newTempPath) {
		this.tempPath = newTempPath;
	}

	/**
	 * Creates folder for temporal files
	 */
	private void initTemporalFile() {
		LOG.log(Level.FINEST, "Initializing temporal path.");
		// The trailing separator lets callers append a file name directly, e.g. "/tmp/nsp123tmp/"
		// + "a.ttf".
		this.tempPath = FileUtils.createTmpFolder("nsp", "tmp", null)
				.getAbsolutePath()
				+ File.separator;
		LOG.log(Level.FINEST, "Resource Path: {0}", this.tempPath);
	}

	/**
	 * Accept, and properly format, strings describing paths.<br>
	 * 
	 * This takes in a string that represents a full directory path which may or
	 * may not have already been properly formatted for the desired outcome of
	 * the appendSeparator argument.
	 * 
	 * @param inString
	 *            the string which needs to be checked for consistent path
	 *            separators
	 * @param sep
	 *            system separator that has to be used
	 * @param appendSeparator
	 *            true if the separator char has to be added at the end of the
	 *            string
	 * @return a string of the formatted string
	 */
	protected String formatPath(String inString, String sep,
			boolean appendSeparator) {
		// A null path becomes an empty string, so joining a directory and a name never yields the
		// text "null".
		if (inString == null) {
			return "";
		}

		String outString = "";
		// Only a backslash separator selects Windows style; any other value converts backslashes
		// to forward slashes.
		if ("\\".equals(sep)) {
			// Need to convert to windows style
			outString = inString.replace('/', '\\');
		} else {
			// Default to unix style
			outString = inString.replace('\\', '/');
		}

		// The separator is appended only when missing, so "a/b" and "a/b/" both become "a/b/" and
		// no doubled separator appears.
		if (!outString.endsWith(sep) && appendSeparator) {
			outString = outString.concat(sep);
		}

		return outString;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IResourceLoaderHelper#getResource(java.lang.String)
	 */
	public URL getResource(String name) {
		ClassLoader loader = this.getClassLoader();
		if (loader != null) {
			return loader.getResource(name);
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see IResourceLoaderHelper#getResourceAsStream(java.lang.String)
	 */
	public InputStream getResourceAsStream(String name) {
		ClassLoader loader = this.getClassLoader();
		if (loader != null) {
			return loader.getResourceAsStream(name);
		}
		return null;
	}

	/**
	 * Get the class loader of this class
	 * 
	 * @return the ClassLoader object
	 */
	private ClassLoader getClassLoader() {
		ClassLoader ret = null;
		try {
			// The loader is taken from this class's protection domain, which may be denied under a
			// security manager; in that case null is returned and both resource lookups return
			// null.
			ret = AbstractResourceLoaderHelper.class.getProtectionDomain()
					.getClassLoader();
		} catch (SecurityException e) {
			LOG.log(Level.SEVERE, "Could not save javascript file", e);
		}
		return ret;
	}
}
