/*
 * Menu action that switches the application's name display to the full-name format when triggered;
 * the constructor only forwards its resource arguments to the base action.
 */
package com.ti.et.app.nav.actions;

import com.ti.eps.nav.host.actionSupport.NameFormat;
import com.ti.eps.nav.host.actionSupport.NameFormatManager;
import com.ti.et.app.nav.NavigatorBaseAbstractAction;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class FullNameAction extends NavigatorBaseAbstractAction {

    private static final long serialVersionUID = -7302486155990192408L;
    final static NameFormat NAME_FORMAT = NameFormat.FULL_NAME;

    public FullNameAction(IResourceManagement resourceManager, String defaultResourcePath) {
        super(resourceManager, defaultResourcePath);
    }

    public void actionPerformed(ActionEvent evt) {
        // The format is set through a static manager call, so the change is not held by this
        // action instance.
        NameFormatManager.setNameFormat(NAME_FORMAT);
    }
}
