package com.ti.et.nspirews.actions.controller;

import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.view.DocumentSettingsDialog;

import java.awt.event.ActionEvent;

/**
 * Shows the settings (angle, display digits and the like) of the current document.
 */
public class DocumentSettingsAction extends NspireAbstractAction {

    private static final long serialVersionUID = 1L;

    public DocumentSettingsAction(ADocumentApplication theApplication, String theKey) {
        super(theApplication, theKey);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DocController current = mFocusManager.getCurrentDocController();
        // Without a current document window, or with a window whose document is null, the command
        // does nothing.
        if (current != null && current.getDocument() != null) {
            // The dialog itself gives way to a pending modal action.
            DocumentSettingsDialog.loadSettings(current.getDocument(), current);
        }
    }
}
