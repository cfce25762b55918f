/*
 * Inserts a tool into the current document: on each trigger it focuses the card viewer, then sends
 * a fixed two-value command.
 */
package com.ti.et.document.actions.controller.insert;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

public class InsertDataStatisticsAction extends NspireAbstractAction {

    private static final long serialVersionUID = 1L;
    
    public InsertDataStatisticsAction(ADocumentApplication docApp, String aname) {
        super(docApp, aname);
    }

    public void actionPerformed(ActionEvent ae) {
        // The focus request's result is not checked, so the command runs whether or not focus
        // actually moved.
        mDoc.getCardViewer().requestFocusInWindow();
        // insert tool: Data & Statistics
        DoCommand(2200, 2204);
    }

}
