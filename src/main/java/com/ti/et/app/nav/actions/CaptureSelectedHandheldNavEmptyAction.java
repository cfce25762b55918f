/*
 * A menu action that is disabled from construction and does nothing when triggered; it takes only
 * the resource manager from the given application, passing it with the base key to the superclass.
 */
package com.ti.et.app.nav.actions;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.phoenix.app.IApplication;

import java.awt.event.ActionEvent;

public class CaptureSelectedHandheldNavEmptyAction extends MasterBaseAbstractAction {

    private static final long serialVersionUID = 1L;

    public CaptureSelectedHandheldNavEmptyAction(IApplication mApp, String basePropKey) {
        super(mApp.getResourceManager(), basePropKey);
        setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {

    }
}
