package com.ti.et.document.actions.controller.view;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.statusBar.controller.StatusBarScaleItemUpdated;

import java.awt.event.ActionEvent;

/**
 * This class is responsible for handling the Action for Scaling 100%. 
 * Called when the Action is invoked, this action tells the GUI to scale 
 * the canvas to 100% (Zoom to Fit is turned off)
 *      
 * 
 */

public class ScaleHandheld100 extends NspireAbstractAction {

	private static final long serialVersionUID = 3351744285379198064L;
	/**
	 * A scale of 1 means 100%.
	 */
	private static final double SCALEVALUE = 1;

	/**
	 * Constructor
	 */
	public ScaleHandheld100(ADocumentApplication app, String actionName) {
		super(app, actionName);
	}

	/**
	 * On Action Listener
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		StatusBarScaleItemUpdated  event = new  StatusBarScaleItemUpdated(SCALEVALUE);
		// Zoom to fit is cleared so that the fixed scale is not overridden by fitting.
		event.setZoomToFit(false);
		mFocusManager.getStatusBarItemListenerIterator().fireStatusBarScaleItemUpdate(event);
	}

}
