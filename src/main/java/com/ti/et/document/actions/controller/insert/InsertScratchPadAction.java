/*
 * Focuses the card viewer, then issues a fixed command pair whose two values are equal; the first
 * is the value that the other tool inserts also send.
 */
package com.ti.et.document.actions.controller.insert;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

public class InsertScratchPadAction extends NspireAbstractAction {

    private static final long serialVersionUID = -8767658001057474892L;

    public InsertScratchPadAction(ADocumentApplication app, String aname) {
        super(app, aname);
    }

    public void actionPerformed(ActionEvent ae) {
        mDoc.getCardViewer().requestFocusInWindow();
        // insert tool: Calculator
        DoCommand(2200, 2200);
    }

}
