/*
 * Action that calls zoomIn on the screen capture window. An OutOfMemoryError from that call is
 * turned into the window's zoom out-of-memory message.
 */
package com.ti.et.phoenix.screenCapture.actions;

import com.ti.et.app.actions.view.ACAction;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class ZoomInAction extends ACAction {

	protected final static String ACTIONID = "ZoomIn"; //$NON-NLS-1$
	protected ScreenShotWindow screenCaptureWnd;

	private static final long serialVersionUID = 1L;

	public ZoomInAction(IResourceManagement refMan, ScreenShotWindow screenCaptureWnd) {
		// The window must be non-null, because its mMainFrame is read here before the field is
		// stored.
		super(refMan, ACTIONID, screenCaptureWnd.mMainFrame);
		this.screenCaptureWnd = screenCaptureWnd;
	}

	@Override
	public void action(ActionEvent e) {
		if (this.screenCaptureWnd != null) {
			try {
				this.screenCaptureWnd.zoomIn();
			} catch (OutOfMemoryError err) {
				this.displayErrorMessage();
			}
		}
	}

	/**
	 * Only reached from the catch in action, after the null check there, so screenCaptureWnd is
	 * non-null here.
	 */
	private void displayErrorMessage() {
		this.screenCaptureWnd.displayZoomInOutOfMemoryMessage();
	}

	@Override
	public void preAction() {
	}

	@Override
	public void postAction() {
	}

}
