package com.ti.et.phoenix.smartview.controller;

import com.ti.et.nspirews.NspireApplication;

/**
 * Keeps the main window above the other windows while Smart View shows the handheld alone, if the
 * user asked for it. The choice is kept in the user properties.
 */
public class AlwaysOnTopController {

	private static final String ALWAYS_ON_TOP_PROPERTY = "EmulatorAlwaysOnTop";

	private final NspireApplication mApp;

	public AlwaysOnTopController(NspireApplication app) {
		this.mApp = app;
	}

	/**
	 * @return whether the user asked to keep the handheld in front.
	 */
	public boolean isAlwaysOnTop() {
		// Anything but "true" in any case, including a missing property, counts as off.
		return Boolean.parseBoolean(mApp.getParentApp().getUserPropertyManager()
				.getUserProperty(ALWAYS_ON_TOP_PROPERTY));
	}

	/**
	 * Stores the user's choice, shows it in the emulator panel's box and applies it.
	 */
	public void setAlwaysOnTop(boolean alwaysOnTop) {
		mApp.getParentApp().getUserPropertyManager()
				.setUserProperty(ALWAYS_ON_TOP_PROPERTY, Boolean.toString(alwaysOnTop));
		mApp.getEmulatorDevice().getSwitchingPanel().setAlwaysOnTop(alwaysOnTop);
		setAlwaysOnTop();
	}

	/**
	 * Applies the stored choice: the main window stays in front only while the handheld is shown
	 * alone.
	 */
	public void setAlwaysOnTop() {
		boolean handheldOnly = mApp.getEmulatorDevice().getSwitchingPanel().isHandheldOnly();
		// Without a main frame the choice is only stored, and it takes effect on a later call.
		if (mApp.getMainFrame() != null) {
			// Leaving the handheld-only layout turns always-on-top off even when the user asked
			// for it, and the stored choice stays.
			mApp.getMainFrame().setAlwaysOnTop(handheldOnly && isAlwaysOnTop());
		}
	}
}
