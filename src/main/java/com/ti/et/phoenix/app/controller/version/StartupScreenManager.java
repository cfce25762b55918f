/*
 * Shows a startup screen and keeps its device-detect button current. The constructor registers
 * this object for connected-device changes and for property changes from the navigator delegate's
 * network manager wizard, then builds the screen. A device change refreshes the button, and a
 * property change whose old value equals a fixed marker string shows the screen if it is hidden.
 */
package com.ti.et.phoenix.app.controller.version;

import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.fileManagement.exports.ConnectedDevicesChangedListener;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.phoenix.app.Application;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * The Class StartupScreenManager.
 */
public class StartupScreenManager implements PropertyChangeListener, ConnectedDevicesChangedListener {

	/** The start up screen. */
	private StartUpScreen startUpScreen;

	/** The m app. */
	private Application mApp;

	/**
	 * Instantiates a new startup screen manager.
	 * 
	 * @param app
	 *            the app
	 */
	public StartupScreenManager(Application app) {
		mApp = app;
		// Registration comes before startUpScreen is assigned, so a device change arriving in
		// between finds it null.
		FileManagementFactory.getFileManagement().addConnectedDevicesChangedListener(this);
		((NavigatorApplication) mApp.getAppDelegateManager().getDelegate("nav")).addPropertyChangeListenerToNetworkManagerWizard(this);
		startUpScreen = new StartUpScreen(mApp.getMainFrame(), mApp.getResourceManager());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ti.et.fileManagement.exports.ConnectedDevicesChangedListener#connectedDevicesChanged()
	 */
	@Override
	public void connectedDevicesChanged() {
		// Guards against the window before construction finishes assigning the screen.
		if (startUpScreen != null) {
			startUpScreen.updateDeviceDetectButton();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if (event != null) {
			// The cast throws ClassCastException if the old value is not a String.
			String oldValue = (String) event.getOldValue();
			if (oldValue != null && oldValue.equals("__FLAG__")) {
				// Skips showing a screen that is already visible.
				if (!startUpScreen.isVisible()) {
					showStartUpScreen();
				}
			}
		}
	}

	/**
	 * Show start up screen.
	 */
	public void showStartUpScreen() {
		startUpScreen.setVisible(true);
	}
}
