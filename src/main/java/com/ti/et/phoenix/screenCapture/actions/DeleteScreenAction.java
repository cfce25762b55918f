/*
 * Action that forwards to the screen shot window's delete method when fired. What gets deleted is
 * decided inside the window.
 */
package com.ti.et.phoenix.screenCapture.actions;

import com.ti.et.app.actions.view.ACAction;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class DeleteScreenAction extends ACAction {
	
	private static final long serialVersionUID = 1L;
	protected final static String ACTIONID = "DeleteScreenCapture"; //$NON-NLS-1$	
	protected ScreenShotWindow screenCaptureWnd;

	/**
	 * Constructor
	 * 
	 * @param refMan - {@link IResourceManagement}.
	 * @param screenCaptureWnd - {@link ScreenShotWindow}.
	 */
	public DeleteScreenAction( IResourceManagement refMan, ScreenShotWindow screenCaptureWnd ) {
		// The window must be non-null, because its mMainFrame is read here as the frame passed to
		// ACAction.
		super( refMan, ACTIONID, screenCaptureWnd.mMainFrame );
		this.screenCaptureWnd = screenCaptureWnd;
	}
	
	@Override
	public void action(ActionEvent e) {
		if ( this.screenCaptureWnd != null ){
			this.screenCaptureWnd.delete();
		}
		
	}
	
	/**
	 * Both hooks are empty, so the delete call in action is the whole effect of firing.
	 */
	@Override
	public void preAction() {
		
	}

	@Override
	public void postAction() {
		
	}

}
