/*
 * Action that moves the screen capture window forward by calling its next method when fired.
 */
package com.ti.et.phoenix.screenCapture.actions;

import com.ti.et.app.actions.view.ACAction;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class NextScreenAction extends ACAction {

	private static final long serialVersionUID = 1L;
	protected final static String ACTIONID = "NextScreenCapture"; //$NON-NLS-1$
	protected ScreenShotWindow screenCaptureWnd;

	/**
	 * Constructor
	 * 
	 * @param refMan
	 *            - {@link IResourceManagement}.
	 * @param screenCaptureWnd
	 *            - {@link ScreenShotWindow}.
	 */
	public NextScreenAction(IResourceManagement refMan, ScreenShotWindow screenCaptureWnd) {
		// The window's mMainFrame is read here, so the window must be non-null when the action is
		// built.
		super(refMan, ACTIONID, screenCaptureWnd.mMainFrame);
		this.screenCaptureWnd = screenCaptureWnd;
	}

	@Override
	public void action(ActionEvent e) {
		if (this.screenCaptureWnd != null) {
			this.screenCaptureWnd.next();
		}
	}

	/**
	 * The hooks are empty, so firing does only the call to next, and any bounds check on the
	 * position is left to the window.
	 */
	@Override
	public void preAction() {
	}

	@Override
	public void postAction() {
	}

}
