package com.ti.et.app.nav.actions;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.app.managehh.gui.ClrScratchPadDialog;
import com.ti.et.app.managehh.gui.ManageHHDialog;
import com.ti.et.app.managehh.gui.ManageHHNotificationDialog;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Action class for the "Clear handhelds" option of the Handheld menu.
 * 
 */
public class ClearHandheldsAction extends MasterBaseAbstractAction {
    
    /**
     * Default serial version UID required for serializable classes.
     */
    private static final long serialVersionUID = -3718238784934857664L;
    private static final Logger LOG = Logger
        .getLogger(ClearHandheldsAction.class.getName());
    private final IResourceManagement rscManagement;
    
    /**
     * @param rscManagement The IResourceManagement object instance 
     * @param actionKey The action key
     */
    public ClearHandheldsAction(IResourceManagement rscManagement,
            String actionKey) {

        super(rscManagement, actionKey);
        this.rscManagement = rscManagement;
    }

    public void actionPerformed(final ActionEvent e) {
        LOG.log(Level.FINE, "ClearHandhelds");
        final ClrScratchPadDialog clrScratchPadDialog = 
            new ClrScratchPadDialog(rscManagement);
        clrScratchPadDialog.show();
    }
    
    @Override
    public boolean isEnabled() {

        // Disabled while the manage or notification handheld dialogs are open, so the clear dialog
        // cannot open on top of them.
        return super.isEnabled() && !ManageHHDialog.isOpen()
                && !ManageHHNotificationDialog.isOpen();
    }
}
