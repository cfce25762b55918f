package com.ti.et.document.actions.controller.window;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.gui.MoreDocumentsDialog;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * The Window menu's "more documents" item: lists every opened document in a dialog, from which
 * one is made active.
 */
public class MoreDocumentsAction extends NspireAbstractAction {

    private static final long serialVersionUID = 1L;

    public MoreDocumentsAction(ADocumentApplication app, String name) {
        super(app, name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The click toggled the check box item; the opened documents manager sets the selection.
        if (e.getSource() instanceof JMenuItem) {
            ((JMenuItem) e.getSource()).setSelected(false);
        }
        // Comes after the item is unchecked, so even a claimed click leaves the check box cleared.
        if (NspireModalManager.consumeAction()) {
            return;
        }
        new MoreDocumentsDialog(mApp).showDialog();
        // Called once showDialog returns, so the Window menu's checks match the document active by
        // then.
        mApp.getOpenedDocumentsManager().updateSelection();
    }
}
