/*
 * Converts the window's document file to the desktop page size (SWSize) with a
 * DocumentPageSizeConverter built on mDoc, unless NspireModalManager consumes the action first.
 */
package com.ti.et.document.actions.controller.file;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.document.model.DocumentIntendedData;
import com.ti.et.phoenix.document.model.DocumentPageSizeConverter;

import java.awt.event.ActionEvent;

/**
 * This action reformats a NSpire document to have the studio page size.
 */
public class ConvertToDesktopPageSizeAction extends NspireAbstractAction {
	private static final long serialVersionUID = 1L;

	public ConvertToDesktopPageSizeAction(ADocumentApplication app, String name) {
		super(app, name);
	} // ConvertToDesktopPageSizeAction()

	@Override
	public void actionPerformed(ActionEvent e) {
		// A consumed action skips the conversion entirely and shows no message.
		if (NspireModalManager.consumeAction()) {
			return;
		}
		// Runtime exceptions from the conversion are swallowed.
		try {
			// The converter wraps mDoc, while the file to convert is taken from
			// mWnd.getDocument(); any RuntimeException from either step is caught and ignored, so
			// the user sees no error.
			final DocumentPageSizeConverter docSize = new DocumentPageSizeConverter(mDoc);
			docSize.convertToTns(mWnd.getDocument().getDocumentFile(), DocumentIntendedData.SizeState.SWSize, false);
		} catch (RuntimeException renEx) {
		}
	}

}
