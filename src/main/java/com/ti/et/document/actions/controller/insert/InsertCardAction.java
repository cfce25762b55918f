/*
 * Inserts a new page through one document command, with the same card stack viewer handling as the
 * create-problem action. Before the command it begins processing and suspends timers; after it, it
 * makes the card visible, resumes timers and ends processing. A volatile flag makes any invocation
 * that arrives while an earlier one still holds it log a warning and return without running the
 * command.
 */
package com.ti.et.document.actions.controller.insert;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.controller.NspireActionManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.pagesorter.view.ACardStackViewer;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InsertCardAction extends NspireAbstractAction {

    private static final Logger LOG = Logger.getLogger(InsertCardAction.class.getName());

    private static final long serialVersionUID = -8765160097936141436L;

    /**
     * Set true on entry and back to false once the viewer is restored; while it is true, further
     * invocations are ignored.
     */
    private volatile boolean locked = false;

    public InsertCardAction(ADocumentApplication app, String aname) {
        super(app, aname);
    }

    public void actionPerformed(ActionEvent ae) {
        try {
            if (!locked) {
                locked = !locked;
                LOG.fine("Entering Insert Card action...:");

                ACardStackViewer lCardStackViewer = null;
                if (mDoc.getCardStackViewer() != null) {
                    lCardStackViewer = mDoc.getCardStackViewer();
                    lCardStackViewer.beginProcessing();
                    if (!lCardStackViewer.isSuspended()) {
                        lCardStackViewer.suspendTimers();
                    }
                }
                mDoc.getCardViewer().requestFocusInWindow();
                // insert a new page
                DoCommand(2000, 0);
                if (lCardStackViewer != null) {
                    lCardStackViewer.makeCardVisible();
                    lCardStackViewer.resumePausedTimers();
                    lCardStackViewer.endProcessing(true);
                }
                locked = !locked;
                ((NspireActionManager)mApp.getActionManager()).updatePrevNextPageActions();
                LOG.fine("Exiting Insert Card action...");
            } else {
                LOG.warning("Ignoring Insert Card Action...too many to handle");
            }
        } catch (RuntimeException e) {
            LOG.log(Level.SEVERE, "InsertCardAction", e);
            locked = false;
        }
    }

}
