package com.ti.et.app.nav.actions;

import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.et.app.nav.NavigatorBaseAbstractAction;
import com.ti.et.classws.gui.dialogs.ParticipantPickerPanel;
import com.ti.et.livePresenter.LivePresenterApplication;
import com.ti.et.livePresenter.gui.screenCapture.ScreenCaptureFrame;
import com.ti.et.livePresenter.gui.utilities.IWindowListener;
import com.ti.et.livePresenter.gui.utilities.ScreenCaptureFrameManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ListenerSubscriber;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

/**
 * 
 * Action that will put up a frame to allow the user to do a screen capture.
 * 
 */
public class ScreenCaptureAction extends NavigatorBaseAbstractAction implements
		ClassSession.Listener, IWindowListener, ListenerSubscriber {

	private static final long serialVersionUID = 1L;

	/**
	 * The live presenter action that does the actual capture; this class wraps it for the
	 * navigator.
	 */
	private final com.ti.et.livePresenter.actions.ScreenCaptureAction screenCaptureAction;

	/**
	 * Constructor
	 * 
	 * @param resourceManager
	 * @param resourcePathName
	 *            the resource path.
	 */
	public ScreenCaptureAction(IResourceManagement resourceManager,
			String resourcePathName) {
		super(resourceManager, resourcePathName);
		screenCaptureAction = (com.ti.et.livePresenter.actions.ScreenCaptureAction) LivePresenterApplication
				.getInstance().getActionManager()
				.getAction("action.screencapture");
		setupListenerSubscriber(Application.getINSTANCE()
				.getListenerSubscriberManager()
				.getSubscribers("nav"));
	}

	/**
	 * Register list of listeners on this instance.
	 * 
	 * @see com.ti.et.phoenix.app.ListenerSubscriber#registerListeners()
	 */

	public void registerListeners() {
		// Register for ClassSession open and close callbacks
		ClassSession.addListener(this);
		ScreenCaptureFrameManager.addWindowListener(this);
	}

	/**
	 * DeRegister list of listeners on this instance. This is to get rid of all
	 * references in case the current instance is GC-ed.
	 */
	public void unRegisterListeners() {
		ClassSession.removeListener(this);
		ScreenCaptureFrameManager.removeWindowListener(this);
	}

	/**
	 * Set the folder to save in to.
	 * 
	 * @param folder
	 *            the folder location to save in to
	 */
	public void setStacksSaveFolder(String folder) {
		screenCaptureAction.setStacksSaveFolder(folder);
	}

	/**
	 * Returns true if only the working area should be shown on the screen
	 * capture frame. Otherwise the full screen will be shown.
	 * 
	 * @return true if only the working area should be shown on the screen
	 *         capture frame, false otherwise.
	 */
	protected boolean showWorkAreaOnly() {
		return false;
	}

	/*----------------------------- Actions ------------------------------*/

	/**
	 * Invoke the action
	 */
	public void actionPerformed(final ActionEvent actionEvent) {
		// The capture runs later on the event thread, so updateEnableState below runs before the
		// capture starts.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				// Set whether screen capture should show the work area only
				boolean showWorkAreaOnly = showWorkAreaOnly();
				// Set before the panel is built, and the panel takes the same flag, so both agree
				// on full screen versus work area.
				LivePresenterApplication.setIsWorkingArea(showWorkAreaOnly);
				// Initialize the participant picker panel
				ParticipantPickerPanel panel = new ParticipantPickerPanel(
						showWorkAreaOnly);
				LivePresenterApplication.setParticipantPickerPanel(panel);

				screenCaptureAction.actionPerformed(actionEvent);
			}
		});
		updateEnableState();
	}

	/**
	 * @return the live presenter screen capture action for use outside this class
	 */
	public com.ti.et.livePresenter.actions.ScreenCaptureAction getScreenCaptureAction() {
		return screenCaptureAction;
	}

	public void updateEnableState() {
		// Enable while a class is open and no presentation is running.
		setEnabled(ClassSession.getCurrent() != null
				&& !LivePresenterApplication.getInstance().isRunning());
	}

	public void addUserSession(UserSession s) {
		// Ignored
	}

	/**
	 * Called as the class session closes; a capture frame already presenting is marked as started
	 * by the presenter instead of having its class-started flag reset.
	 */
	public void close() {
		updateEnableState();
		ScreenCaptureFrame screenCaptureFrame = LivePresenterApplication
				.getScreenCaptureFrame();
		if (null != screenCaptureFrame) {
			if (screenCaptureFrame.isPresentationActive()) {
				screenCaptureFrame.setStartedAsPresenter(true);
			} else if (null != screenCaptureFrame.getPresentationAction()) {
				screenCaptureFrame.getPresentationAction().setClassStarted(
						false);
				screenCaptureFrame.getPresentationAction().updateEnableState();
			}
		}
	}

	public void closed() {
		// Ignored
	}

	/**
	 * A new class resets the presentation action's class-started flag and refreshes its enable
	 * state.
	 */
	public void open(ClassPeriod period) {
		updateEnableState();
		ScreenCaptureFrame screenCaptureFrame = LivePresenterApplication
				.getScreenCaptureFrame();
		if (null != screenCaptureFrame
				&& null != screenCaptureFrame.getPresentationAction()) {
			screenCaptureFrame.getPresentationAction().setClassStarted(false);
			screenCaptureFrame.getPresentationAction().updateEnableState();
		}
	}

	public void removeUserSession(UserSession s) {
		// Ignored
	}

	/**
	 * Refreshes the enable state when the capture frame closes, since a presentation may just have
	 * ended.
	 */
	public void windowClosing(WindowEvent e) {
		updateEnableState();
	}

	public void shouldUpdateState() {
		updateEnableState();

	}
}
