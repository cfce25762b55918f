package com.ti.et.document.actions.controller.file;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;

import java.awt.event.ActionEvent;

/**
 * Closes the current document window. The document asks to save its changes before it closes.
 */
public class CloseAction extends NspireAbstractAction {

    private static final long serialVersionUID = 7321945517231530841L;

    public CloseAction(ADocumentApplication app, String name) {
        super(app, name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Checked first, so a true answer closes nothing and asks nothing.
        if (NspireModalManager.consumeAction()) {
            return;
        }
        // Null when no document has focus; then there is nothing to close.
        DocController current = mFocusManager.getCurrentDocController();
        if (current != null) {
            current.close();
        }
    }
}
