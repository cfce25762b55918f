/*
 * Supplies application folders, names and platform helpers behind IAppUtils, reading folders and
 * names from PlatformManagement, ProductConfig and HandheldUtils on every call. Frame, shell,
 * iconify, shutdown, initialization, software, resource and UTF-8 queries answer with fixed false
 * or null values. No state is held between calls.
 */
package com.ti.et.app.nav.utilities;

import com.ti.eps.nav.exports.IAppUtils;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.utils.HandheldUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.platformManagement.exports.IPlatformManagement;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.utils.upgrade.software.TISoftware;

import java.io.File;

import javax.swing.JFrame;

public class AppUtils implements IAppUtils {

	@Override
	public File getDocumentsDirectory() {
		return new File(PlatformManagement.getApplicationDocumentsFolder());
	}

	@Override
	public File getAppDataDirectory() {
		return new File(PlatformManagement.getApplicationPreferencesFolder());
	}

	public String getAppName() {
		return ProductConfig.getAppDefaultName();
	}

	@Override
	public JFrame getAppFrame() {
		// Returns no frame, so callers must cope with a null owner.
		return null;
	}

	public boolean isRunningInteractiveShell() {
		return false;
	}

	public boolean isIconified() {
		return false;
	}

	public void setIconified(boolean newIconifiedVal) {
		// do nothing
	}

	public boolean isShuttingDown() {
		return false;
	}

	/**
	 * Returns the same preferences folder as getAppDataDirectory, so temporary files share that
	 * location.
	 */
	public File getTmpDir() {
		return new File(PlatformManagement.getApplicationPreferencesFolder());
	}

	@Override
	public IPlatformManagement getPlatformManagement() {
		// Goes through the factory on every call, keyed by getAppName() with a null second
		// argument.
		return PlatformManagementFactory.getInstance(getAppName(), null);
	}

	public void shutDown() {
	}

	public TISoftware getTISoftware() {
		return null;
	}

	public Boolean isAppInitializing() {
		return false;
	}

	public Boolean isNavAppInitializing() {
		return false;
	}

	@Override
	public String getDecodedUTF8(String str) {
		return null;
	}

	@Override
	public String getEncodedUTF8(String str) {
		return null;
	}

	public IResourceManagement getResourceManagement() {
		return null;
	}

	public String getNodeName(INodeID node) {
		return HandheldUtils.getNodeName(node);
	}

	public String getAppResourcesPath(String str) {
		// Class.getResource returns null when str names no resource, so this then throws
		// NullPointerException; without a leading slash str is resolved relative to this class's
		// package.
		return AppUtils.class.getResource(str).getPath();
	}

	public boolean isCas() {
		return ProductConfig.isCASEnabled();
	}
}
