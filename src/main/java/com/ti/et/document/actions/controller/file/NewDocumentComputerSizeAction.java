package com.ti.et.document.actions.controller.file;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.event.ActionEvent;

/**
 * This class provides an Action implementation that will cause a new document
 * to be created and opened with Computer Page Size.
 * 
 * 
 */
public class NewDocumentComputerSizeAction extends NspireAbstractAction {

	private static final long serialVersionUID = 2813560380958451973L;

	/**
	 * Create the action
	 * 
	 * @param app
	 * @param name
	 */
	public NewDocumentComputerSizeAction(ADocumentApplication app, String name) {
		super(app, name);
	}

	/**
	 * Handles the event by opening a new document.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		// mWnd is null when no window is open, so popups are dismissed only when there is a
		// window.
		if (null != mWnd) {
			// Get rid of dialogs or other popups the handheld might currently be displaying.
			ApplWrapper.dismissPopupsInHandheld(mWnd.getExecContext().getId());
		}
		if (NspireModalManager.consumeAction()) {
			return;
		}
		// Set "new document" size to be the computer size.
		mApp.setIntendedSize(4);
		// Ask open document to open a new document
		mApp.openDocument(null);
	}
}
