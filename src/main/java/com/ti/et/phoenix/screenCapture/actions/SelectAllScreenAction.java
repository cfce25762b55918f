/*
 * Action that tells the screen capture window to select all of its screens through selectAll when
 * fired.
 */
package com.ti.et.phoenix.screenCapture.actions;

import com.ti.et.app.actions.view.ACAction;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class SelectAllScreenAction extends ACAction {

	private static final long serialVersionUID = 1L;
	protected final static String ACTIONID = "SelectAllScreenCapture"; //$NON-NLS-1$
	protected ScreenShotWindow screenCaptureWnd;

	/**
	 * Constructor
	 * 
	 * @param refMan
	 *            - {@link IResourceManagement}.
	 * @param screenCaptureWnd
	 *            - {@link ScreenShotWindow}.
	 */
	public SelectAllScreenAction(IResourceManagement refMan, ScreenShotWindow screenCaptureWnd) {
		// A null window throws a NullPointerException here, because mMainFrame is read from it
		// first.
		super(refMan, ACTIONID, screenCaptureWnd.mMainFrame);
		this.screenCaptureWnd = screenCaptureWnd;
	}

	@Override
	public void action(ActionEvent e) {
		if (this.screenCaptureWnd != null) {
			// The window alone does the selection. The hooks around this call are empty, so
			// nothing else changes when the action fires.
			screenCaptureWnd.selectAll();
		}
	}

	@Override
	public void preAction() {
	}

	@Override
	public void postAction() {
	}

}
