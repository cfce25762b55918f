package com.ti.et.livePresenter;

import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.et.classws.gui.dialogs.ParticipantPickerPanel;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.livePresenter.actions.ScreenCaptureAction;
import com.ti.et.livePresenter.gui.screenCapture.ScreenCaptureFrame;
import com.ti.et.phoenix.app.controller.ActionManagerAdapter;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.resourceManagement.factory.ResourceManagementFactory;

import java.util.Collections;
import java.util.List;

/**
 * The live presenter: captures the screens of handhelds and presents one of them in large.
 */
public final class LivePresenterApplication {

	public static final String SCREEN_CAPTURE_ACTION = "action.screencapture";

	/**
	 * Created on the first getInstance call.
	 */
	private static LivePresenterApplication instance;

	/**
	 * The static fields are guarded by the class lock, which the static synchronized methods and
	 * openScreenCapture take.
	 */
	private static ScreenCaptureFrame screenCaptureFrame;

	private static boolean isWorkingArea;

	private static ParticipantPickerPanel participantPickerPanel;

	private final ActionManagerAdapter actionManager = new ActionManagerAdapter();

	private LivePresenterApplication() {
		// The action keeps this instance so that it can open screen capture windows.
		actionManager.actionsMap.put(SCREEN_CAPTURE_ACTION, new ScreenCaptureAction(
				ResourceManagementFactory.getResourceManagement("livepresenterstrings", "/livepresentericons/"),
				SCREEN_CAPTURE_ACTION, this));
	}

	public static synchronized LivePresenterApplication getInstance() {
		if (instance == null) {
			instance = new LivePresenterApplication();
		}
		return instance;
	}

	public IActionManager getActionManager() {
		return actionManager;
	}

	/**
	 * @param workingArea true when screen captures show the work area of the handhelds only
	 */
	public static synchronized void setIsWorkingArea(boolean workingArea) {
		isWorkingArea = workingArea;
	}

	public static synchronized boolean isWorkingArea() {
		return isWorkingArea;
	}

	/**
	 * @param panel the panel the handhelds of the next screen capture are picked with
	 */
	public static synchronized void setParticipantPickerPanel(ParticipantPickerPanel panel) {
		participantPickerPanel = panel;
	}

	public static synchronized ParticipantPickerPanel getParticipantPickerPanel() {
		return participantPickerPanel;
	}

	/**
	 * @return the screen capture window last opened, or null
	 */
	public static synchronized ScreenCaptureFrame getScreenCaptureFrame() {
		return screenCaptureFrame;
	}

	/**
	 * @return true while a screen capture window is showing
	 */
	public boolean isRunning() {
		ScreenCaptureFrame frame = getScreenCaptureFrame();
		// A window that was never opened, or one that was closed, counts as not running.
		return frame != null && frame.isVisible();
	}

	/**
	 * @return true when the handheld is connected
	 */
	public boolean isConnected(INodeID nodeID) {
		// A null id counts as not connected, and the comm proxy is not asked.
		return nodeID != null && getCommProxy().isConnected(nodeID);
	}

	/**
	 * Opens a screen capture window on the handheld alone and presents its screen.
	 */
	public void startNodeIDAsLivePresenter(INodeID nodeID) {
		// A running capture is never replaced by presenting a single handheld.
		if (nodeID == null || isRunning()) {
			return;
		}
		// Full screens are captured unless work-area-only is set.
		ScreenCaptureFrame frame = openScreenCapture(Collections.singletonList(nodeID), !isWorkingArea());
		// Marked before startPresentation, so presenting stays offered even without a running
		// class.
		frame.setStartedAsPresenter(true);
		frame.startPresentation(nodeID);
	}

	/**
	 * Opens a screen capture window on the handhelds, closing the one open before.
	 */
	public ScreenCaptureFrame openScreenCapture(List<INodeID> nodes, boolean fullScreen) {
		// The window is built outside the lock. Only the swap of the field is locked.
		ScreenCaptureFrame frame = new ScreenCaptureFrame(nodes, fullScreen, getCommProxy());
		ScreenCaptureFrame old;
		synchronized (LivePresenterApplication.class) {
			old = screenCaptureFrame;
			screenCaptureFrame = frame;
		}
		// Only a visible old window is disposed, and this happens outside the lock.
		if (old != null && old.isVisible()) {
			old.dispose();
		}
		frame.startCapture();
		return frame;
	}

	private static ICommProxy getCommProxy() {
		return NavOneHomeFactory.getInstance().getCommProxy();
	}
}
