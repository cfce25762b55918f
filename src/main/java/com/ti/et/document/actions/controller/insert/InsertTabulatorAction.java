/*
 * On each trigger it requests focus for the card viewer and sends one fixed document command pair.
 * Unlike the page actions, it leaves the card stack viewer and its timers untouched.
 */
package com.ti.et.document.actions.controller.insert;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

public class InsertTabulatorAction extends NspireAbstractAction {

	private static final long serialVersionUID = -401382119458539554L;
	
	public InsertTabulatorAction(ADocumentApplication docApp, String aname) {
        super(docApp, aname);
    }

    public void actionPerformed(ActionEvent ae) {
        mDoc.getCardViewer().requestFocusInWindow();
        // insert tool: Lists & Spreadsheet
        DoCommand(2200, 2202);
    }

}
