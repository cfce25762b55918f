/*
 * Handles the create-problem menu action by running one document command. While the command runs,
 * the card stack viewer is held in a processing state with its timers suspended. Afterward the
 * action shows the current card, resumes the timers and ends processing. Finally the action
 * manager refreshes its previous and next page actions.
 */
package com.ti.et.document.actions.controller.insert;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.controller.NspireActionManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.pagesorter.view.ACardStackViewer;

import java.awt.event.ActionEvent;

/**
 * Create Problem menu action
 */
public class CreateProblemSpaceAction extends NspireAbstractAction {

    private static final long serialVersionUID = 9211464909751024680L;

    public CreateProblemSpaceAction(ADocumentApplication app, String aname) {
        super(app, aname);
    }

    public void actionPerformed(ActionEvent ae) {
        // Stays null when the document has no card stack viewer, so the closing block skips the
        // resume and end-processing steps.
        ACardStackViewer lCardStackViewer = null;
        if (mDoc.getCardStackViewer() != null) {
            lCardStackViewer = mDoc.getCardStackViewer();
            lCardStackViewer.beginProcessing();
            if (!lCardStackViewer.isSuspended()) {
                lCardStackViewer.suspendTimers();
            }
        }
        mDoc.getCardViewer().requestFocusInWindow();
        // create a new problem
        DoCommand(2005, 0);

        if (lCardStackViewer != null) {
            lCardStackViewer.makeCardVisible();
            lCardStackViewer.resumePausedTimers();
            lCardStackViewer.endProcessing(true);
        }
        ((NspireActionManager)mApp.getActionManager()).updatePrevNextPageActions();
    }

}
