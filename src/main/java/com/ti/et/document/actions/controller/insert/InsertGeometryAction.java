/*
 * Issues a document command that has the same first value as the other tool-insert actions and its
 * own second value, after focusing the card viewer.
 */
package com.ti.et.document.actions.controller.insert;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

public class InsertGeometryAction extends NspireAbstractAction {

    private static final long serialVersionUID = 1918041575827714173L;

    public InsertGeometryAction(ADocumentApplication app, String aname) {
        super(app, aname);
    }

    public void actionPerformed(ActionEvent ae) {
        mDoc.getCardViewer().requestFocusInWindow();
        // insert tool: Geometry
        DoCommand(2200, 2214);
    }

}
