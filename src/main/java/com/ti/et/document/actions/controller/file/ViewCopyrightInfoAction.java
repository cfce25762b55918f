package com.ti.et.document.actions.controller.file;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

/**
 * Shows the copyright information of the current document (command 2034).
 */
public class ViewCopyrightInfoAction extends NspireAbstractAction {

    private static final long serialVersionUID = -4418235017523497711L;

    public ViewCopyrightInfoAction(ADocumentApplication app, String name) {
        super(app, name, 2034);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Checked before super.actionPerformed, so a true answer keeps command 2034 from running.
        if (NspireModalManager.consumeAction()) {
            return;
        }
        super.actionPerformed(e);
    }
}
