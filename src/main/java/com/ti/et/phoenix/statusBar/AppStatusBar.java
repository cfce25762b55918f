package com.ti.et.phoenix.statusBar;

import com.ti.et.classws.gui.StudentsLoggedPanel;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.utils.PlatformManagement;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Application status bar. On Mac it has no borders between sections and is 5 pixels taller.
 */
public class AppStatusBar extends CommonStatusBar {

	private static final long serialVersionUID = -6111496076737268281L;

	static {
		// This runs once when the class loads, so it affects StatusBarItem borders created after
		// that point anywhere in the application.
		if (PlatformManagement.isMac()) {
			// Remove different borders between each section
			UIManager.put("StatusBarItem.border", BorderFactory.createEmptyBorder()); //$NON-NLS-1$
		}
	}

	public void init(IApplication app) {
		// Init students status components
		// (to make them listen to theirs respective events)
		JPanel statusPanel = this.getStudentsStatus();

		// Listeners are set up only when the students status panel is a StudentsLoggedPanel;
		// otherwise init does nothing.
		if (statusPanel instanceof StudentsLoggedPanel) {
			((StudentsLoggedPanel) statusPanel).initListeners(app);
		}
	}

	@Override
	public int getHeight() {
		int height = super.getHeight();
		if (PlatformManagement.isMac()) {
			// Add some height to Mac layout
			height += 5;
		}
		return height;
	}

	@Override
	public void clear() {
		super.clear();
		// All child components are removed after the superclass clean-up, leaving the bar empty.
		removeAll();
	}

}
