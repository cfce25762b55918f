/*
 * Runs one fixed insert command pair on each trigger. The card viewer receives a focus request
 * first, and no card stack viewer handling or cursor reset follows.
 */
package com.ti.et.document.actions.controller.insert;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

public class InsertGrapherAction extends NspireAbstractAction {

    private static final long serialVersionUID = -5200719634663965282L;

    public InsertGrapherAction(ADocumentApplication app, String aname) {
        super(app, aname);
    }

    public void actionPerformed(ActionEvent ae) {
        mDoc.getCardViewer().requestFocusInWindow();
        // insert tool: Graphs
        DoCommand(2200, 2201);
    }

}
