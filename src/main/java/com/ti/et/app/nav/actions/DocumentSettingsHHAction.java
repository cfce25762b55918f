/*
 * Opens the handheld-management dialog on the document settings page, unless that dialog is
 * already open. The action reports itself disabled while that dialog or its notification dialog is
 * showing, so the menu entry cannot stack a second view on top of either one.
 */
package com.ti.et.app.nav.actions;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.app.managehh.gui.DocumentSettingsPage;
import com.ti.et.app.managehh.gui.ManageHHDialog;
import com.ti.et.app.managehh.gui.ManageHHNotificationDialog;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Action class for the "Document settings.." of the Handheld menu.
 * 
 */
public class DocumentSettingsHHAction extends MasterBaseAbstractAction {
    
    /**
     * Default serial version UID required for serializable classes.
     */
    private static final long serialVersionUID = 6322368675950540399L;
    
    private static final Logger LOG = 
        Logger.getLogger(DocumentSettingsHHAction.class.getName()); 
    
    /**
     * @param rscManagement The IResourceManagement object instance 
     * @param actionKey The action key
     */
    public DocumentSettingsHHAction(final IResourceManagement rscManagement, 
            final String actionKey) {

        super(rscManagement, actionKey);
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        LOG.log(Level.FINE, "DocumentSetings");
        // The page is swapped on the instance from getInstance, so checking isOpen first leaves a
        // dialog that is already open on its current page.
        if (!ManageHHDialog.isOpen()) {
            final ManageHHDialog dialog = ManageHHDialog.getInstance();
            dialog.setPage(new DocumentSettingsPage());
            dialog.showDialog();
        }
    }
    
    @Override
    public boolean isEnabled() {

        // All three must hold; if either dialog is open, the base enabled state does not matter.
        return super.isEnabled() && !ManageHHDialog.isOpen()
                && !ManageHHNotificationDialog.isOpen();
    }
}
