package com.ti.et.app.nav.actions;

import com.ti.eps.nav.host.actionSupport.NameFormat;
import com.ti.eps.nav.host.actionSupport.NameFormatManager;
import com.ti.et.app.nav.NavigatorBaseAbstractAction;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * Menu action that switches the shared display of student names to one format (as
 * {@link FullNameAction} does for the full name); it holds no state of its own.
 */
public class NameFormatAction extends NavigatorBaseAbstractAction {

    private static final long serialVersionUID = 1L;

    private final NameFormat nameFormat;

    public NameFormatAction(IResourceManagement resourceManager, String defaultResourcePath, NameFormat nameFormat) {
        super(resourceManager, defaultResourcePath);
        this.nameFormat = nameFormat;
    }

    public void actionPerformed(ActionEvent evt) {
        // Sets the format on the static manager rather than on this action, so every display of
        // student names shares it.
        NameFormatManager.setNameFormat(nameFormat);
    }
}
