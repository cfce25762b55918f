package com.ti.et.app.nav.actions;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.app.managehh.gui.ManageHHDialog;
import com.ti.et.app.managehh.gui.ManageHHNotificationDialog;
import com.ti.et.app.managehh.gui.PressToTestPage;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Action class for the "Enter Press To Test" of the Handheld menu.
 * 
 */
public class EnterPTTAction extends MasterBaseAbstractAction {
    
    /**
     * Default serial version UID required for serializable classes.
     */
    private static final long serialVersionUID = -7140666313523078586L;
    private static final Logger LOG = 
        Logger.getLogger(EnterPTTAction.class.getName()); 
    
    /**
     * @param rscManagement The IResourceManagement object instance 
     * @param actionKey The action key
     */
    public EnterPTTAction(final IResourceManagement rscManagement, 
            final String actionKey) {

        super(rscManagement, actionKey);
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        LOG.log(Level.FINE,"EnterPTTAction");  
        // Repeats the open check at run time so a second trigger does not replace the page of a
        // dialog already showing.
        if(!ManageHHDialog.isOpen()){
            final ManageHHDialog dialog = ManageHHDialog.getInstance();
            dialog.setPage(new PressToTestPage());
            dialog.showDialog();
        }
    }
    
    @Override
    public boolean isEnabled() {

        // Disabled while either handheld dialog is open, matching the other handheld menu actions.
        return super.isEnabled() && !ManageHHDialog.isOpen()
                && !ManageHHNotificationDialog.isOpen();
    }
}
