package com.ti.et.document.actions.controller.view;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

/**
 * Document Page Size Action
 * 
 * This class is responsible for handling the Action for the Document Page Size Dialog. When invoked, 
 * the Document Page Size Dialog is displayed
 *      
 * 
 * @see NspireAbstractAction
 * 
 */

public class DocumentPageSizeAction extends NspireAbstractAction{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	
	public DocumentPageSizeAction(ADocumentApplication app, String actionName) {
		super(app, actionName);
	}

	/**
	 * On Action Listener
	 * 
	 * Called when the Action is invoked
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// A pending modal consumes this invocation, so no second dialog opens on top of it.
		if (NspireModalManager.consumeAction()) {
			return;
		}else{
			// The dialog is modal and calls initDialog from its constructor, so this call blocks
			// until it is dismissed.
			new DocumentPageSizeDialog();
		}

	}

}
