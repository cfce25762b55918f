package com.ti.et.app.actions.controller;

import com.ti.et.framework.IPerspective;
import com.ti.et.framework.IPerspectiveManager;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.Application;

import java.awt.event.ActionEvent;

/**
 * Action for resetting the current perspective.
 */
public class ResetPerspectiveAction extends MasterBaseAbstractAction {
	private static final long serialVersionUID = 3351744285379198064L;
	private Application mApp;
	
	/**
	 * Creates a new ResetPerspectiveAction
	 * 
	 * @param app the application
	 * @param actionID the action key obtained from the application resources
	 */
	public ResetPerspectiveAction(Application app, String actionID) {
		super(app.getResourceManager(), actionID);
		mApp = app;
	}

	/**
	 * Reset the current perspective.
	 * 
	 * @param e the action event
	 */
	public void actionPerformed(ActionEvent e) {
		
		// Do nothing if the Nspire modal manager consumes this action
        if (NspireModalManager.consumeAction()){
            return;
        }
        // The current perspective key is looked up on every call, so the reset applies to
        // whichever perspective is showing when the action fires.
        IPerspectiveManager perspectiveManager = mApp.getMainFrame().getPerspectiveManager();
        IPerspective currPersp = perspectiveManager.getPerspective(perspectiveManager.getCurrentPerspectiveKey());
        // If no perspective is registered under the current key, currPersp is null and this call
        // throws.
        currPersp.reset();
	}
}
