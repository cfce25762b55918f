package com.ti.et.document.actions.controller.view;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * Document Preview Settings Action
 * 
 * This class is responsible for handling the Action for the Document Preview. When invoked,
 * dialog is displayed with three options. HH View, Desktop View or Default Document View.
 *      
 * @see NspireAbstractAction
 * 
 */

public class DocumentPreviewSettingsAction extends NspireAbstractAction{
	private static final long serialVersionUID = 1L;
	private IResourceManagement resourceMgt;

	/**
	 * Constructor
	 * 
	 * @param app
	 * @param actionName
	 */
	
	public DocumentPreviewSettingsAction(ADocumentApplication app, String actionName) {
		super(app, actionName);
		resourceMgt = app.getResourceManager();
	}

	/**
	 * On Action Listener
	 * 
	 * Called when the Action is invoked
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (NspireModalManager.consumeAction()) {
			return;
		}else{
			// The dialog is shown only while a document is present; otherwise the action does
			// nothing.
			if(mDoc != null){
				new DocumentPreviewDialog(mDoc);
			}

		}
	}

	public IResourceManagement getResourceMgt() {
		return resourceMgt;
	}
}
