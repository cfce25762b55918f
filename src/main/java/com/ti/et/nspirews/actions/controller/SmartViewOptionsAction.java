/*
 * Opens the SmartView options dialog unless a modal dialog consumes the action. The dialog is
 * built on first use and reused afterwards. On Windows student editions the action also listens to
 * the test mode controller and stays disabled while test mode is on.
 */
package com.ti.et.nspirews.actions.controller;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.gui.SmartViewOptionsDialog;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Handle options dialog
 */
public class SmartViewOptionsAction extends NspireAbstractAction implements PropertyChangeListener {

	private final NspireApplication mApp;
	private boolean mBInitialized;
	private SmartViewOptionsDialog mSmartViewDialog;
    private static final long serialVersionUID = 3351744285379198064L;

	public SmartViewOptionsAction(NspireApplication app, String name) {
		super(app, name);
		mApp = app;
	   	if (ProductConfig.isStudentEdition() && PlatformManagement.isWindows()) {
			TestModeController.getInstance().addPropertyChangeListener(this);
			// The initial state is set here because the listener only reacts to later changes.
			this.setEnabled(!TestModeController.getInstance().isTestModeEnabled());
	   	}	
	}

	public void actionPerformed(ActionEvent evt) {
		if (NspireModalManager.consumeAction()) {
			return;
        }
		if (!mBInitialized ){
			mSmartViewDialog = new SmartViewOptionsDialog(mApp);
			mBInitialized = true;
		}
		mSmartViewDialog.showDialog();
	}
	   public void propertyChange(final PropertyChangeEvent evt) {
	        // Treats the event's new value as the test-mode Boolean, so true disables the action
	        // and false enables it.
	        this.setEnabled(!((Boolean)(evt.getNewValue())));
	    }	
	
}
