/*
 * Action that moves the screen capture window back by calling its prev method when fired.
 */
package com.ti.et.phoenix.screenCapture.actions;

import com.ti.et.app.actions.view.ACAction;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class PreviousScreenAction extends ACAction {

	private static final long serialVersionUID = 1L;
	protected final static String ACTIONID = "PrevScreenCapture"; //$NON-NLS-1$
	protected ScreenShotWindow screenCaptureWnd;

	/**
	 * Constructor
	 * 
	 * @param refMan
	 *            - {@link IResourceManagement}.
	 * @param screenCaptureWnd
	 *            - {@link ScreenShotWindow}.
	 */
	public PreviousScreenAction(IResourceManagement refMan, ScreenShotWindow screenCaptureWnd) {
		// The window's mMainFrame is read here, so passing a null window throws before the field
		// is set.
		super(refMan, ACTIONID, screenCaptureWnd.mMainFrame);
		this.screenCaptureWnd = screenCaptureWnd;
	}

	@Override
	public void action(ActionEvent e) {
		if (this.screenCaptureWnd != null) {
			this.screenCaptureWnd.prev();
		}
	}

	/**
	 * The hooks are empty, so firing does only the call to prev, and any check for the first
	 * screen is left to the window.
	 */
	@Override
	public void preAction() {
	}

	@Override
	public void postAction() {
	}

}
