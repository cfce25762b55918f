/*
 * Sends a tool-insert command after focusing the card viewer, taking the first value from
 * getCommand() and using a fixed second value. It then resets the parent application's cursor to
 * the default.
 */
package com.ti.et.document.actions.controller.insert;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

public class InsertNotepadAction extends NspireAbstractAction {

    private static final long serialVersionUID = 6457580376362682395L;

    public InsertNotepadAction() {
    }

    public InsertNotepadAction(ADocumentApplication app, String aname) {
        super(app, aname, 2200);
    }

    public void actionPerformed(ActionEvent ae) {
        mDoc.getCardViewer().requestFocusInWindow();
        // insert tool: Notes
        DoCommand(getCommand(), 2203);
        // The cursor reset runs only after the command call returns.
        mApp.getParentApp().setDefaultCursor();
    }

}
