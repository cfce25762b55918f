package com.ti.et.document.actions.controller.file;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.gui.DocumentPropertiesDialog;

import java.awt.event.ActionEvent;

/**
 * 
 * brings up the "Document Properties" dialog for the active document
 * 
 * 
 */
public class DocumentPropertiesAction extends NspireAbstractAction {

	private static final long serialVersionUID = -8041590581444098434L;

	public DocumentPropertiesAction(ADocumentApplication app, String name) {
		super(app, name);
	}

	/**
	 * Processes the action event.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (NspireModalManager.consumeAction()) {
			return;
		}
		// Only show the "Document Properties" dialog when a document is open.
		if (mDoc != null) {
			new DocumentPropertiesDialog(mDoc).setVisible(true);
		}
	}
}
