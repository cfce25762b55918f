package com.ti.et.document.actions.controller.edit;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

/**
 * Applies one of the eight page layouts to the current page. Layout index i (0 to 7) is command
 * 2300 + i, the id that ADocumentActionManager maps it to.
 */
public class CardLayoutAction extends NspireAbstractAction {

    private static final long serialVersionUID = 1L;

    public CardLayoutAction(ADocumentApplication app, String name, int layoutIndex) {
        // E.g. layout index 3 becomes command 2303.
        super(app, name, 2300 + layoutIndex);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // When consumeAction returns true, the event is dropped and no layout is applied.
        if (NspireModalManager.consumeAction()) {
            return;
        }
        super.actionPerformed(e);
    }
}
