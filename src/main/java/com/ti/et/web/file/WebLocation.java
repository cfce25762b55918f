/*
 * Holds the settings of one web location: a nickname, its list of feed URLs, a responsiveness flag
 * and a root file. getRoot returns the root, asking WebHandler to build it whenever the stored
 * root reports that it is not initialized. The device type is fixed at 2, and most other device
 * operations return null or false, or do nothing. Locations sort by nickname.
 */
package com.ti.et.web.file;

import com.ti.eps.pxconnect.app.DeviceInfo;
import com.ti.eps.pxconnect.app.IPXDevice;
import com.ti.et.fileManagement.exports.IDeviceCapabilities;
import com.ti.et.fileManagement.exports.IDeviceSettings;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.web.handler.WebHandler;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Implementation of the location. Allows to store the information.
 * Eg. Name, feed list, etc. 
 *
 */
public class WebLocation implements IWebLocation, Comparable<IWebLocation> {

	/**
	 * The Device Name (could be set by user, could be set by default, whatever)
	 */
	private String displayName = null;

	/**
	 * The list of feedURLs accessible by this device
	 */
	private List<String> feedUrls = new ArrayList <String> ();

	/**
	 * To store the 'status' of host, eg. responsive/unresponsive
	 */
	private boolean isResponsive = true;

	/**
	 * Must be set through setRootFile before getRoot is called, because getRoot calls
	 * isInitialized on it without a null check.
	 */
	private IWebFile rootFile;
	private static final Logger LOG = Logger
			.getLogger(WebLocation.class.getName());

	@Override
	public String getDeviceNickname() {
		return displayName;
	}

	@Override
	public void setDeviceNickname(String name) {
		displayName = name;
	}

	@Override
	public List <String> getFeedUrls() {
		return feedUrls;
	}

	@Override
	public void setFeedUrls(List <String> urls) {
		// Keeps the caller's list itself, not a copy, so later changes to that list show here and
		// in getFeedUrls.
		feedUrls = urls;
	}

	@Override
	public int getDeviceType() {
		return 2;
	}

	@Override
	public boolean isNonResponsive() {
		return !isResponsive;
	}

	@Override
	public void setNonResponsive() {
		// The change is one-way: nothing in this class sets the location back to responsive.
		isResponsive = false;
	}

	@Override
	public void setRootFile(IWebFile file) {
		rootFile = file;
	}

	@Override
	public IFile getRoot() {
		// For a WebFile, isInitialized is false while the name is still the default placeholder.
		// The built root then replaces the stored one, so later calls skip the handler.
		if (rootFile.isInitialized()) {
			LOG.fine("Root File already initialized. Returning");
		} else {
			LOG.fine("Root File NOT yet initialized. Lazily initializing");
			rootFile = WebHandler.instance.initializeRootFile(this);
			LOG.fine("Root File Lazily initialized. " + rootFile);
		}

		return rootFile;
	}

	@Override
	public String getSeparator() {
		return File.separator;
	}

	@Override
	public IFile getFile(String fullPath) {
		return null;
	}

	@Override
	public IDeviceCapabilities getCapabilities() {
		return null;
	}

	@Override
	public IDeviceSettings getDeviceSettings() {
		return null;
	}

	@Override
	public IFile getFile(String root, String relativePath) {
		return null;
	}

	@Override
	public String makeFullPath(String root, String relativePath) {
		return null;
	}

	@Override
	public void identify(boolean identify) {}

	@Override
	public boolean isRecycleBinAvailable() {
		return false;
	}

	@Override
	public void addPropertyChangedListener(PropertyChangeListener listener) {}

	@Override
	public void removePropertyChangedListener(PropertyChangeListener listener) {}

	@Override
	public DeviceInfo getDeviceInfo() {
		return null;
	}

	@Override
	public void updateDeviceInfo() {
		
	}

	@Override
	public IPXDevice createFromIDevice() {
		return null;
	}

	@Override
	public String toString() {
		// Shows only the root's display name, or null when no root is set.
		return "WebLocation [displayName=" + displayName + ", feedUrls="
				+ feedUrls + ", isResponsive=" + isResponsive + ", rootFile="
				+ (rootFile == null ? null : rootFile.getDisplayName()) + "]";
	}
	

	@Override
	public boolean isNestedFolderSupported() {
		return false;
	}

	@Override
	public int compareTo(IWebLocation o) {
		// Both nicknames must be non-null; a null on either side throws NullPointerException.
		return getDeviceNickname().compareTo(o.getDeviceNickname());
	}
}
