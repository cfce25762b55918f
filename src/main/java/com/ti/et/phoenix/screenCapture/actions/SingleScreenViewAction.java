/*
 * Action that switches the screen capture window to its single-screen display by calling
 * showSingleScreenCapture when fired.
 */
package com.ti.et.phoenix.screenCapture.actions;

import com.ti.et.app.actions.view.ACAction;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class SingleScreenViewAction extends ACAction {

	private static final long serialVersionUID = 1L;
	protected final static String ACTIONID = "ViewSingleScreen"; //$NON-NLS-1$
	protected ScreenShotWindow screenCaptureWnd;

	/**
	 * Constructor
	 * 
	 * @param refMan
	 *            - {@link IResourceManagement}.
	 * @param screenCaptureWnd
	 *            - {@link ScreenShotWindow}.
	 */
	public SingleScreenViewAction(IResourceManagement refMan, ScreenShotWindow screenCaptureWnd) {
		// The window must be non-null, because its mMainFrame is read here as the frame for the
		// base constructor.
		super(refMan, ACTIONID, screenCaptureWnd.mMainFrame);
		this.screenCaptureWnd = screenCaptureWnd;
	}

	@Override
	public void action(ActionEvent e) {
		if (this.screenCaptureWnd != null) {
			// Which screen is shown is chosen inside the window, and this action passes no index.
			this.screenCaptureWnd.showSingleScreenCapture();
		}
	}

	@Override
	public void preAction() {
	}

	@Override
	public void postAction() {
	}

}
