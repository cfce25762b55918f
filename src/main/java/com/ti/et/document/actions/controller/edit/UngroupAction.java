package com.ti.et.document.actions.controller.edit;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

/**
 * Splits the selected page back into one page per application (command 2031).
 */
public class UngroupAction extends NspireAbstractAction {

    private static final long serialVersionUID = 1L;

    public UngroupAction(ADocumentApplication app, String name) {
        super(app, name, 2031);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Checked before super.actionPerformed, so a true answer keeps command 2031 from being
        // run.
        if (NspireModalManager.consumeAction()) {
            return;
        }
        super.actionPerformed(e);
    }
}
