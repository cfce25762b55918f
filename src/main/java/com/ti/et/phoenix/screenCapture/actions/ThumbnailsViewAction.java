/*
 * Action that calls ShowScreenCaptureHistory on the screen capture window. If that call runs out
 * of memory, the window shows a message instead of the error spreading further.
 */
package com.ti.et.phoenix.screenCapture.actions;

import com.ti.et.app.actions.view.ACAction;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class ThumbnailsViewAction extends ACAction {

	private static final long serialVersionUID = 1L;
	protected final static String ACTIONID = "ViewThumbnails"; //$NON-NLS-1$
	protected ScreenShotWindow screenCaptureWnd;

	/**
	 * Constructor
	 * 
	 * @param refMan
	 *            - {@link IResourceManagement}.
	 * @param screenCaptureWnd
	 *            - {@link ScreenShotWindow}.
	 */
	public ThumbnailsViewAction(IResourceManagement refMan, ScreenShotWindow screenCaptureWnd) {
		// A null window throws here, because mMainFrame is read from it for the base class.
		super(refMan, ACTIONID, screenCaptureWnd.mMainFrame);
		this.screenCaptureWnd = screenCaptureWnd;
	}

	@Override
	public void action(ActionEvent e) {
		if (this.screenCaptureWnd != null) {
			try {
				this.screenCaptureWnd.ShowScreenCaptureHistory();
			} catch (OutOfMemoryError ex) {
				this.screenCaptureWnd.displayCantProcessScreenShotMessage();
			}
		}
	}

	@Override
	public void preAction() {
	}

	@Override
	public void postAction() {
	}

}
