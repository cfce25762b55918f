/*
 * Requests focus for the card viewer and sends one fixed command pair. This action and the open
 * and shell actions share the first value and differ in the second.
 */
package com.ti.et.document.actions.controller.insert;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

public class PythonAppNewAction extends NspireAbstractAction {

    private static final long serialVersionUID = 1;

    public PythonAppNewAction(ADocumentApplication app, String aname) { 
        super(app, aname);
    }

    public void actionPerformed(ActionEvent ae) {
        mDoc.getCardViewer().requestFocusInWindow();
        // insert tool: new Python program
        DoCommand(2200, 2216);
    }

}
