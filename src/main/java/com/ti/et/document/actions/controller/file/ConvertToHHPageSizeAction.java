package com.ti.et.document.actions.controller.file;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.document.model.DocumentIntendedData;
import com.ti.et.phoenix.document.model.DocumentPageSizeConverter;

import java.awt.event.ActionEvent;

/**
 * This action reformats a NSpire document to have the HH page size.
 */

public class ConvertToHHPageSizeAction extends NspireAbstractAction {
	private static final long serialVersionUID = 1L;

	public ConvertToHHPageSizeAction(ADocumentApplication app, String name) {
		super(app, name);
	}

	/**
	 * Processes the action event.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Runtime exceptions from the conversion are swallowed.
		try {
			// Unlike the desktop conversion, this does not check the modal manager first.
			final DocumentPageSizeConverter docSize = new DocumentPageSizeConverter(mDoc);
			// The file is converted in place to the handheld page size.
			docSize.convertToTns(mWnd.getDocument().getDocumentFile(), DocumentIntendedData.SizeState.HHSize, false);
		} catch (RuntimeException renEx) {
		}
	}
}
