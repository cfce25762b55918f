/*
 * Action that calls zoomOut with a null argument on the screen capture window. It also catches an
 * OutOfMemoryError from that call and shows the window's zoom message.
 */
package com.ti.et.phoenix.screenCapture.actions;

import com.ti.et.app.actions.view.ACAction;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class ZoomOutAction extends ACAction {

	protected final static String ACTIONID = "ZoomOut"; //$NON-NLS-1$
	protected ScreenShotWindow screenCaptureWnd;

	private static final long serialVersionUID = 1L;

	public ZoomOutAction(IResourceManagement refMan, ScreenShotWindow screenCaptureWnd) {
		// The window must be non-null, because its mMainFrame is dereferenced here for the base
		// constructor.
		super(refMan, ACTIONID, screenCaptureWnd.mMainFrame);
		this.screenCaptureWnd = screenCaptureWnd;
	}

	@Override
	public void action(ActionEvent e) {
		if (this.screenCaptureWnd != null) {
			try {
				// null is passed as zoomOut's only argument, so how the zoom is anchored or sized
				// is left to the window.
				this.screenCaptureWnd.zoomOut(null);
			} catch (OutOfMemoryError err) {
				this.displayErrorMessage();
			}
		}
	}

	private void displayErrorMessage() {
		// This calls the same displayZoomInOutOfMemoryMessage as the zoom-in action, so both zoom
		// directions show one message.
		this.screenCaptureWnd.displayZoomInOutOfMemoryMessage();
	}

	@Override
	public void preAction() {
	}

	@Override
	public void postAction() {
	}

}
