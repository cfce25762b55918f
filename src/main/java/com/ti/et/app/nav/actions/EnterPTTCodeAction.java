package com.ti.et.app.nav.actions;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.app.managehh.gui.EnterPTTCodePage;
import com.ti.et.app.managehh.gui.ManageHHDialog;
import com.ti.et.app.managehh.gui.ManageHHNotificationDialog;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Action class for the "Enter Press To Test Code" of the Handheld menu.
 * 
 */
public class EnterPTTCodeAction extends MasterBaseAbstractAction {
    
    /**
     * Default serial version UID required for serializable classes.
     */
    private static final long serialVersionUID = 1L;
    
    private static final Logger LOG = 
        Logger.getLogger(EnterPTTCodeAction.class.getName()); 
    
    /**
     * @param rscManagement The IResourceManagement object instance 
     * @param actionKey The action key
     */
    public EnterPTTCodeAction(final IResourceManagement rscManagement, 
            final String actionKey) {

        super(rscManagement, actionKey);
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        LOG.log(Level.FINE,"EnterPTTCodeAction");
        // Unlike the sibling actions, this does not recheck ManageHHDialog.isOpen() before setting
        // the page.
        final ManageHHDialog dialog = ManageHHDialog.getInstance();
        dialog.setPage(new EnterPTTCodePage());
        dialog.showDialog();
    }
    
    @Override
    public boolean isEnabled() {

        // Same guard as the other handheld actions; the action stays disabled while a handheld
        // dialog is open.
        return super.isEnabled() && !ManageHHDialog.isOpen()
                && !ManageHHNotificationDialog.isOpen();
    }
}
