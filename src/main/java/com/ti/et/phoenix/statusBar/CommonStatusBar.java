package com.ti.et.phoenix.statusBar;

import com.jidesoft.status.StatusBar;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.controller.IStatusBarConfigurator;

import javax.swing.JPanel;

/**
 * The part of the status bar that every application shares: the panel that shows the logged-in
 * students, which the application's status bar configurator supplies.
 */
public class CommonStatusBar extends StatusBar {

	private static final long serialVersionUID = 2390712331452287120L;

	private JPanel mStudentsStatus;

	/**
	 * @return the panel of the logged-in students, created by the status bar configurator on the
	 *         first call; null if the application has none
	 */
	public JPanel getStudentsStatus() {
		// While no panel has been obtained, every call asks the configurator again and returns
		// null until one is given.
		if (mStudentsStatus == null) {
			Application app = Application.getINSTANCE();
			IStatusBarConfigurator configurator = app == null ? null : app.getStatusBarConfigurator();
			if (configurator != null) {
				mStudentsStatus = configurator.getStudentsLoggedPanel();
			}
		}
		return mStudentsStatus;
	}

	/**
	 * Drops the shared panels and takes them off the bar.
	 */
	public void clear() {
		if (mStudentsStatus != null) {
			// The panel is taken off the bar before the field is cleared, since remove needs the
			// panel.
			remove(mStudentsStatus);
			mStudentsStatus = null;
		}
	}

	/**
	 * Makes the bar ask the configurator for fresh shared panels the next time they are needed.
	 */
	public void reset() {
		// Unlike clear, this leaves the old panel on the bar and only forgets it.
		mStudentsStatus = null;
		revalidate();
	}
}
