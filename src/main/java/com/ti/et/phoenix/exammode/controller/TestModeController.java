/*
 * Holds the application-wide test-mode flag and broadcasts its changes to PropertyChangeListeners
 * such as the exam-mode actions. setTestModeEnabled fires the "TestModeEnabled" event, clears the
 * clipboard and screenshots, and enters or leaves exam mode through ApplWrapper, then reopens a
 * fresh document on the Swing thread. The press-to-test settings are static and must be set
 * through setPTTSettings before test mode is turned on, because entering reads the exam code from
 * them.
 */
package com.ti.et.phoenix.exammode.controller;

import com.ti.et.education.commproxy.IPressToTestSettings;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.AppDelegateManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.TILicenseWrapper;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class TestModeController {

	private static TestModeController instance;
	private final PropertyChangeSupport support;
	private boolean testModeEnabled = false;
	private static IPressToTestSettings ptt;

	private final static Logger LOG =
			Logger.getLogger(TestModeController.class.getName());


	/**
	 * Creates the shared instance lazily, under the class lock.
	 */
	public static TestModeController getInstance() {
		synchronized (TestModeController.class) {
			if (instance == null) {
				instance = new TestModeController();
			}
		}
		return instance;
	}

	public TestModeController() {
		this.support = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		support.addPropertyChangeListener(pcl);
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		support.removePropertyChangeListener(pcl);
	}

	public boolean isTestModeEnabled() {
		return testModeEnabled;
	}

	public void setTestModeEnabled(boolean testModeEnabled) {
		// Fires before the field is updated, so a listener calling isTestModeEnabled during the
		// event still sees the old value. PropertyChangeSupport sends nothing when old and new are
		// equal, yet the rest of this method still runs.
		support.firePropertyChange(
				"TestModeEnabled",
				this.testModeEnabled,
				testModeEnabled);
		this.testModeEnabled = testModeEnabled;
		// Replaces the clipboard with an EmptyClipBoard, so content copied before the switch
		// cannot be pasted after it.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new EmptyClipBoard(), null);
		ScreenShotWindow.getInstance().selectAll();
		ScreenShotWindow.getInstance().delete();

		if (testModeEnabled) {

			TILicenseWrapper.getInstance().pauseRefreshLicense();

			// ptt must be non-null here; the exam code it holds is passed to native exam mode.
			ApplWrapper.enterExamMode(ptt.getExamCode());

			LOG.log(Level.INFO, "Test mode started: " + ptt.getExamCode());

		} else {
			ApplWrapper.dismissDialogs();
			// Dialogs are dismissed on the caller's thread; quitting exam mode, the force-close
			// notice to delegates and re-enabling license refresh are queued to the Swing thread.
			SwingUtilities.invokeLater(() -> {
				ApplWrapper.quitExamMode();
				//Test mode has finished, alert all the delegates to force close
				Application.getINSTANCE().getAppDelegateManager().notifyDelegates(AppDelegateManager.NotifyDelegates.WILL_FORCE_CLOSE);

				LOG.log(Level.INFO, "Test mode finished");

				TILicenseWrapper.getInstance().enableRefreshLicense();
			});
		}
		// Queued after the exit task when leaving, so the new document opens only after exam mode
		// has quit.
		SwingUtilities.invokeLater(() -> {
			ADocumentApplication app = (ADocumentApplication) Application.getINSTANCE().getApp();
			app.updateIntendedPageSize();
			app.openDocument(null);
		});
	}

	/**
	 * Because of && short-circuiting, canCloseParentApp is asked only when notifyDelegates with
	 * WILL_CLOSE returns true.
	 */
	public boolean canChangeTestMode() {
		boolean canChange = false;

		Application appli = Application.getINSTANCE();
		if (appli.getAppDelegateManager().notifyDelegates(
				AppDelegateManager.NotifyDelegates.WILL_CLOSE)
				&& appli.canCloseParentApp()) {
			canChange = true;
		}

		return canChange;
	}

	public static void setPTTSettings(IPressToTestSettings p) {
		ptt = p;
	}

	public static IPressToTestSettings getPTTSettings() {
		return ptt;
	}

	/**
	 * Transferable that offers no data flavors, used to empty the system clipboard; any request
	 * for its data throws.
	 */
	class EmptyClipBoard implements Transferable {
		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[0];
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return false;
		}

		@Override
		public Object getTransferData(DataFlavor flavor)
				throws UnsupportedFlavorException {
			throw new UnsupportedFlavorException(flavor);
		}
	}
}
