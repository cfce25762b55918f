package com.ti.et.document.actions.controller.view;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

/**
 * Document Page Size Settings Action
 * 
 * This class is responsible for handling the Action for the Document Page Size. When invoked,
 * dialog is displayed with two options. HH Page Size or Computer Page Size.
 *      
 * @see NspireAbstractAction
 * 
 */

public class DocumentPageSizeSettingsAction extends NspireAbstractAction{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * 
	 * @param app
	 * @param actionName
	 */
	
	public DocumentPageSizeSettingsAction(ADocumentApplication app, String actionName) {
		super(app, actionName);
	}

	/**
	 * On Action Listener
	 * 
	 * Called when the Action is invoked
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// A pending modal consumes this invocation, so no second dialog opens.
		if (NspireModalManager.consumeAction()) {
			return;
		}else{
			// Opens the same page size dialog as DocumentPageSizeAction.
			new DocumentPageSizeDialog();
		}

	}

}
