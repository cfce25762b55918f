package com.ti.et.document.actions.controller.file;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

/**
 * This class provides an Action implementation that will cause a publish view
 * document to be opened in Computer Page Size.
 * 
 */
public class NewPublishViewDocumentAction extends NspireAbstractAction {

    private static final long serialVersionUID = 2813560380958451973L;

    /**
     * Create the action
     * 
     * @param app
     * @param name
     */
    public NewPublishViewDocumentAction(ADocumentApplication app, String name) {
        super(app, name);
    }

    /**
     * Handles the event by opening a new document.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Set "new document" size to be COMPUTER size
        mApp.setIntendedSize(4);

        // open a new document with mode 1
        mApp.openDocument(null, 1);
    }
}
