package com.ti.et.document.actions.controller.edit;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

/**
 * Groups the selected pages of the current problem into one page (command 2030).
 */
public class GroupAction extends NspireAbstractAction {

    private static final long serialVersionUID = 1L;

    public GroupAction(ADocumentApplication app, String name) {
        super(app, name, 2030);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Checked before super.actionPerformed, so a true answer keeps command 2030 from being
        // run.
        if (NspireModalManager.consumeAction()) {
            return;
        }
        super.actionPerformed(e);
    }
}
