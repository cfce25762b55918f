package com.ti.et.app.actions.controller;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.smartview.view.SmartViewOptionsPanel;

import java.awt.event.ActionEvent;

/**
 * Action to switch to the perspective specified by the key value.
 */
public class SwitchPerspectiveAction extends MasterBaseAbstractAction {
	private static final long serialVersionUID = 3351744285379198064L;
	private Application mApp;
	
	/**
	 * Creates a new SwitchPerspectiveAction
	 * 
	 * @param app the application
	 * @param actionID the action key obtained from the application resources
	 */

	public SwitchPerspectiveAction(Application app, String actionID) {
		super(app.getResourceManager(), actionID);
		mApp = app;
	}
	
	/**
	 * Switch to the new perspective.
	 * 
	 * @param e the action event
	 */
	public void actionPerformed(ActionEvent e) {	
		// The target perspective comes from the action's "key" value; without it the action does
		// nothing.
		String key = (String) getValue("key");
		if (key == null) {
			return;
		}
		
		// In handheld-only mode the modal manager can veto the switch, and the emulator is moved
		// to the handheld-plus-side view before the perspective changes.
		if(mApp.isHandheldOnly()) {
            // Do nothing if the Nspire modal manager consumes this action
    		if (NspireModalManager.consumeAction()){
    			return;
    		}
            		
    		// Switch to handheld plus side view
    		NspireApplication nspireApp = (NspireApplication) mApp.getAppDelegateManager().getDelegate("nspire");
    		nspireApp.getEmulatorDevice()
    			.getSwitchingPanel()
    			.switchEmulatorViewTo(SmartViewOptionsPanel.View.HH_PLUS_SIDE);			
    	
			mApp.getMainFrame().getPerspectiveManager().switchPerspective(key);	
		} else {
			mApp.getMainFrame().getPerspectiveManager().switchPerspective(key);					
		}
	}
}
