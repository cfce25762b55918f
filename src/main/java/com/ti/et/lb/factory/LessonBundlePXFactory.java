package com.ti.et.lb.factory;

import com.ti.et.lb.exports.ILBActionManager;
import com.ti.et.lb.exports.ILBDragAndDropHelper;
import com.ti.et.lb.exports.ILBFileRefreshMgmt;
import com.ti.et.lb.exports.ILBResourceManagement;
import com.ti.et.lb.exports.ILessonBundleFile;
import com.ti.et.lb.gui.LessonBundleWindow;

import javax.swing.JFrame;

/**
 * Holds what the lesson bundle windows are made with and opens them.
 */
public final class LessonBundlePXFactory {

	/**
	 * Created on the first getInstance call. One factory serves every lesson bundle window.
	 */
	private static LessonBundlePXFactory instance;

	private JFrame frame;
	private ILBActionManager actionManager;
	private ILBResourceManagement resMgmt;
	private ILBFileRefreshMgmt refreshMgmt;
	private ILBDragAndDropHelper dndHelper;

	private LessonBundlePXFactory() {
	}

	public static synchronized LessonBundlePXFactory getInstance() {
		if (instance == null) {
			instance = new LessonBundlePXFactory();
		}
		return instance;
	}

	/**
	 * @param frame the main window the lesson bundle windows float over
	 * @param actionManager the commands of the windows
	 * @param resMgmt texts and icons
	 * @param refreshMgmt passes bundle changes between the windows and the program
	 * @param dndHelper makes the drag and drop pieces of the windows
	 */
	public synchronized void configure(JFrame frame, ILBActionManager actionManager, ILBResourceManagement resMgmt,
			ILBFileRefreshMgmt refreshMgmt, ILBDragAndDropHelper dndHelper) {
		this.frame = frame;
		this.actionManager = actionManager;
		this.resMgmt = resMgmt;
		this.refreshMgmt = refreshMgmt;
		this.dndHelper = dndHelper;
	}

	/**
	 * Shows the window of the bundle, opening one when the bundle has none yet.
	 *
	 * @throws IllegalStateException when {@link #configure} has not been called
	 */
	public synchronized LessonBundleWindow openLessonBundle(ILessonBundleFile bundle) {
		// Only the action manager is checked, so configure must be called with a non-null one
		// before any window opens.
		if (actionManager == null) {
			throw new IllegalStateException("The lesson bundle component is not configured");
		}
		// A bundle has at most one window. An open window whose path is the same absolute file is
		// reused rather than duplicated.
		LessonBundleWindow window = LessonBundleWindow.findWindow(bundle.getFullPath());
		if (window == null) {
			window = new LessonBundleWindow(frame, bundle, actionManager, resMgmt, refreshMgmt, dndHelper);
		}
		// A reused window may be hidden or behind other windows, so it is shown and then raised.
		window.setVisible(true);
		window.toFront();
		return window;
	}
}
