/*
 * Focuses the card viewer, then sends a command that takes its first value from getCommand() and
 * has a fixed second value. Afterward it resets the parent application's cursor.
 */
package com.ti.et.document.actions.controller.insert;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

public class InsertVernierDataQuestAction extends NspireAbstractAction {

    private static final long serialVersionUID = 6457580333333682395L;

    /**
     * Leaves the application, name and command value to the base class's no-argument constructor.
     */
    public InsertVernierDataQuestAction() {
    }

    public InsertVernierDataQuestAction(ADocumentApplication app, String aname) {
        super(app, aname, 2200);
    }

    public void actionPerformed(ActionEvent ae) {
        mDoc.getCardViewer().requestFocusInWindow();
        // insert tool: Vernier DataQuest
        DoCommand(getCommand(), 2209);
        mApp.getParentApp().setDefaultCursor();
    }

}
