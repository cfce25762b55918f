package com.ti.et.document.actions.controller.window;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

/**
 * Switches the documents between the tabbed and the tiled view.
 */
public class TileTabDocumentsAction extends NspireAbstractAction {

    private static final long serialVersionUID = 1L;

    public TileTabDocumentsAction(ADocumentApplication app, String name) {
        super(app, name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A true answer leaves the current tabbed or tiled view as it is.
        if (NspireModalManager.consumeAction()) {
            return;
        }
        mApp.getDocViewerManager().switchTabTileDocView();
    }
}
