/*
 * Action that hides the screen capture window's main frame when fired.
 */
package com.ti.et.phoenix.screenCapture.actions;

import com.ti.et.app.actions.view.ACAction;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class ExitScreenCaptureWndAction extends ACAction {

	private static final long serialVersionUID = 1L;
	protected final static String ACTIONID = "ExitScreenCapture"; //$NON-NLS-1$
	protected ScreenShotWindow screenCaptureWnd;

	/**
	 * Constructor
	 * 
	 * @param refMan
	 *            - {@link IResourceManagement}
	 * @param screenCaptureWnd
	 *            - {@link ScreenShotWindow}
	 */
	public ExitScreenCaptureWndAction(IResourceManagement refMan, ScreenShotWindow screenCaptureWnd) {
		// The window must be non-null, because its mMainFrame is dereferenced here before the
		// field is assigned.
		super(refMan, ACTIONID, screenCaptureWnd.mMainFrame);
		this.screenCaptureWnd = screenCaptureWnd;
	}

	@Override
	public void action(ActionEvent e) {
		if (this.screenCaptureWnd != null) {
			// Only setVisible(false) is called, so the frame is hidden but not disposed, and
			// setVisible(true) can show it again.
			this.screenCaptureWnd.mMainFrame.setVisible(false);
		}

	}

	@Override
	public void preAction() {
	}

	@Override
	public void postAction() {
	}

}
