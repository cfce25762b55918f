/*
 * Opens the exit-press-to-test dialog and decides when that may happen, using one of two rules
 * chosen by product edition. In the student edition, the constructor registers the action as a
 * listener on the test mode controller. There, isEnabled requires a connected, responsive handheld
 * and test mode switched off, and each test-mode change sets the enabled flag to the opposite of
 * the new value. In other editions, the action is disabled only while the handheld-management
 * dialog or its notification dialog is open.
 */
package com.ti.et.app.nav.actions;

import com.ti.eps.pxconnect.app.PXConnectApp;
import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.app.managehh.gui.ExitPressToTestDialog;
import com.ti.et.app.managehh.gui.ManageHHDialog;
import com.ti.et.app.managehh.gui.ManageHHNotificationDialog;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Action class for the "Exit Press to Test" of the Handheld menu.
 * 
 */
public class ExitPTTAction extends MasterBaseAbstractAction implements
        PropertyChangeListener {
    
    /**
     * Default serial version UID required for serializable classes.
     */
    private static final long serialVersionUID = -7140666313523078586L;
    
    private static final Logger LOG = Logger.getLogger(ExitPTTAction.class
        .getName());
    private final IResourceManagement rscManagement;
    
    /**
     * @param rscManagement The IResourceManagement object instance 
     * @param actionKey The action key
     */
    public ExitPTTAction(final IResourceManagement rscManagement,
            final String actionKey) {

        super(rscManagement, actionKey);
        // Only the student edition listens for test-mode changes, so propertyChange is reached
        // from this source only in that edition.
        if (ProductConfig.isStudentEdition()) {
            TestModeController.getInstance().addPropertyChangeListener(this);
        }
        this.rscManagement = rscManagement;
    }

    @Override
    public boolean isEnabled() {
        boolean isEnabled;
        final boolean superIsEnabled = super.isEnabled();
        if(ProductConfig.isStudentEdition()){
            final boolean testModeIsEnabled = TestModeController
                .getInstance().isTestModeEnabled();
            // For example, a connected handheld with test mode on gives false, and so does test
            // mode off with no device.
            isEnabled = superIsEnabled && isHandheldConnected() &&
                (!testModeIsEnabled);
        }else{
            isEnabled = superIsEnabled && !ManageHHDialog.isOpen()
                    && !ManageHHNotificationDialog.isOpen();            
        }
        return isEnabled;
    }
    
    /**
     * Method to get the Handheld connection status.
     * @return  The Handheld connection status:
     *             - true: the Handheld is connected.
     *             - false: the Handheld is not connected.
     */
    public boolean isHandheldConnected(){
        // A device counts as connected only if it exists, has device info and is not flagged
        // non-responsive. A device with info that is non-responsive gives false.
        final PXDevice pxDevice = PXConnectApp.getInstance().connectedDevice();
        boolean isHandheldConnected = false;
        if (pxDevice != null){
            if (pxDevice.getDeviceInfo() != null){
               isHandheldConnected = !pxDevice.isNonResponsive();
            }
        }
        return isHandheldConnected;
    }

    public void actionPerformed(final ActionEvent e) {
        LOG.log(Level.FINE,"ExitPTTAction");  
        final ExitPressToTestDialog exitPressToTestDialog = 
            new ExitPressToTestDialog(rscManagement);
        exitPressToTestDialog.show();
    }
    
    public void propertyChange(final PropertyChangeEvent evt) {

        // The event's new value is unboxed from a Boolean, so true disables the action and false
        // enables it.
        final boolean testModeEnabled = (Boolean) evt.getNewValue();
        setEnabled(!testModeEnabled);
    }
}
