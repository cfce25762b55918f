/*
 * Action that tells the screen capture window to save through its save method when fired.
 */
package com.ti.et.phoenix.screenCapture.actions;

import com.ti.et.app.actions.view.ACAction;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class SaveScreenAction extends ACAction {

	private static final long serialVersionUID = 9141680208899251540L;
	protected final static String ACTIONID = "SaveScreenCapture"; //$NON-NLS-1$
	protected ScreenShotWindow screenCaptureWnd;

	/**
	 * Constructor
	 * 
	 * @param refMan
	 *            - {@link IResourceManagement}.
	 * @param screenCaptureWnd
	 *            - {@link ScreenShotWindow}.
	 */
	public SaveScreenAction(IResourceManagement refMan, ScreenShotWindow screenCaptureWnd) {
		// The window must be non-null: its mMainFrame is read here and passed to ACAction as the
		// frame.
		super(refMan, ACTIONID, screenCaptureWnd.mMainFrame);
		this.screenCaptureWnd = screenCaptureWnd;
	}

	@Override
	public void action(ActionEvent e) {
		// Where the capture is saved, and whether the user is asked, are both decided inside save
		// rather than by this action.
		if (this.screenCaptureWnd != null) {
			this.screenCaptureWnd.save();
		}

	}

	@Override
	public void preAction() {
	}

	@Override
	public void postAction() {
	}

}
