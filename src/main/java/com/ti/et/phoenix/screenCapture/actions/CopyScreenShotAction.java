/*
 * Action that asks the screen shot window to copy to the clipboard when fired, under the
 * CopyScreenShot id.
 */
package com.ti.et.phoenix.screenCapture.actions;

import com.ti.et.app.actions.view.ACAction;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class CopyScreenShotAction extends ACAction {
	
	private static final long serialVersionUID = -4036295952740466288L;
	protected final static String ACTIONID = "CopyScreenShot"; //$NON-NLS-1$	
	protected ScreenShotWindow screenCaptureWnd;

	public CopyScreenShotAction( IResourceManagement refMan, ScreenShotWindow screenCaptureWnd ) {
		// mMainFrame is read from the window before the field is stored, so a null window throws a
		// NullPointerException here.
		super( refMan, ACTIONID, screenCaptureWnd.mMainFrame );
		this.screenCaptureWnd = screenCaptureWnd;
	}

	
	@Override
	public void action(ActionEvent e) {
		if ( this.screenCaptureWnd != null ){
			this.screenCaptureWnd.CopyToClipboard();
		}
		
	}
	

	@Override
	public void preAction() {
		
	}

	@Override
	public void postAction() {
		
	}

}
