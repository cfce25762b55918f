/*
 * Menu action bound to the application and a name through the base constructor; its event handler
 * does no work on any event.
 */
package com.ti.et.document.actions.controller.insert;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

public class ScriptEditorEnableAction extends NspireAbstractAction {

    private static final long serialVersionUID = 1;

    public ScriptEditorEnableAction(ADocumentApplication app, String aname) { 
        super(app, aname);
    }

    public void actionPerformed(ActionEvent ae) {
    }

}
