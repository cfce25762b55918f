package com.ti.et.document.actions.controller.insert;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

/**
 * Menu action that runs the insert tool's import-program command (2200 with 2213) on the current
 * document's card viewer.
 */
public class ProgramEditorImportAction extends NspireAbstractAction {

    private static final long serialVersionUID = -1;

    public ProgramEditorImportAction(ADocumentApplication app, String aname) { 
        super(app, aname);
    }

    /**
     * Focus goes to the card viewer before the command so the tool targets it; 2213 imports a
     * program.
     */
    public void actionPerformed(ActionEvent ae) {
        mDoc.getCardViewer().requestFocusInWindow();
        // insert tool: import program
        DoCommand(2200, 2213);
    }
}
