package com.ti.et.lb;

import com.ti.et.lb.gui.LessonBundleWindow;

import java.util.logging.Logger;

/**
 * What the main window tells the lesson bundle windows, which float over it ("flyouts"): they
 * hide while the main window is hidden or inactive and come back with it.
 */
public final class LessonBundleAPI {

	private static final Logger LOG = Logger.getLogger(LessonBundleAPI.class.getName());

	private LessonBundleAPI() {
	}

	/**
	 * Hides every open lesson bundle window, whatever its state.
	 *
	 * @param reason a description of the main window event, for the log
	 */
	public static void hideFlyoutRegardless(String reason) {
		// The message string is built even when finest logging is off.
		LOG.finest("Hiding lesson bundle windows: " + reason);
		// Hides every window, whatever its state; bringToFrontFlyout later shows the hidden ones
		// again.
		LessonBundleWindow.hideAll();
	}

	/**
	 * Shows the lesson bundle windows that were hidden and brings them in front of the main
	 * window.
	 *
	 * @param reason a description of the main window event, for the log
	 */
	public static void bringToFrontFlyout(String reason) {
		LOG.finest("Showing lesson bundle windows: " + reason);
		LessonBundleWindow.bringAllToFront();
	}
}
