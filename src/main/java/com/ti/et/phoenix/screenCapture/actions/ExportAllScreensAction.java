/*
 * Action that asks the screen capture window to export every screen, always calling
 * exportAllScreens with false.
 */
package com.ti.et.phoenix.screenCapture.actions;

import com.ti.et.app.actions.view.ACAction;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class ExportAllScreensAction extends ACAction {

	private static final long serialVersionUID = 1L;
	protected final static String ACTIONID = "ExportAllScreenCapture"; //$NON-NLS-1$
	protected ScreenShotWindow screenCaptureWnd;

	/**
	 * Constructor
	 * 
	 * @param refMan
	 *            - {@link IResourceManagement}.
	 * @param screenCaptureWnd
	 *            - {@link ScreenShotWindow}.
	 */
	public ExportAllScreensAction(IResourceManagement refMan, ScreenShotWindow screenCaptureWnd) {
		// A null window throws here, because mMainFrame is read from it for the base constructor.
		super(refMan, ACTIONID, screenCaptureWnd.mMainFrame);
		this.screenCaptureWnd = screenCaptureWnd;
	}

	@Override
	public void action(ActionEvent e) {
		if (this.screenCaptureWnd != null) {
			// The false argument is fixed. This action never passes true, so any other behaviour
			// of exportAllScreens has to be reached from elsewhere.
			this.screenCaptureWnd.exportAllScreens(false);
		}
	}

	@Override
	public void preAction() {
	}

	@Override
	public void postAction() {
	}

}
