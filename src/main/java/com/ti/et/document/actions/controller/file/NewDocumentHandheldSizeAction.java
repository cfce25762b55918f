package com.ti.et.document.actions.controller.file;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.event.ActionEvent;

/**
 * This class provides an Action implementation that will cause a new document
 * to be created and opened with Handheld Page Size.
 * 
 * 
 */
public class NewDocumentHandheldSizeAction extends NspireAbstractAction {

	private static final long serialVersionUID = -1189672634424169865L;

	/**
	 * Create the action
	 * 
	 * @param app
	 * @param name
	 */
	public NewDocumentHandheldSizeAction(ADocumentApplication app, String name) {
		super(app, name);
	}

	/**
	 * Handles the event by opening a new document.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		// Popups are dismissed before the modal check, so they are cleared even when the action is
		// consumed.
		if (null != mWnd) {
		    // Get rid of dialogs or other popups the handheld might currently be displaying.
			ApplWrapper.dismissPopupsInHandheld(mWnd.getExecContext().getId());
		}
		if (NspireModalManager.consumeAction()) {
			return;
		}
		// Set "new document" size to be the handheld size.
		mApp.setIntendedSize(3);
		// Ask open document to open a new document
		mApp.openDocument(null);
	}
}
