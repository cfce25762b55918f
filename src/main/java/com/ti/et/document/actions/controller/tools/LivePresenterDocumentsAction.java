/*
 * Keeps the Live Presenter action enabled only while the device reported by PXConnectApp as
 * connected has a node ID and device info, a device code other than 13, and
 * LivePresenterApplication reports that node as connected but not already running. When run, it
 * starts that device's node ID as the live presenter. The state is recomputed on construction, on
 * selected-device changes, on window closing, on shouldUpdateState and after each run.
 */
package com.ti.et.document.actions.controller.tools;

import com.ti.eps.pxconnect.app.AppSelectedDeviceChangedListener;
import com.ti.eps.pxconnect.app.DeviceInfo;
import com.ti.eps.pxconnect.app.PXConnectApp;
import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.eps.pxconnect.ext.PXConnectExternalAPI;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.livePresenter.LivePresenterApplication;
import com.ti.et.livePresenter.gui.utilities.IWindowListener;
import com.ti.et.livePresenter.gui.utilities.ScreenCaptureFrameManager;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class LivePresenterDocumentsAction extends MasterBaseAbstractAction
        implements AppSelectedDeviceChangedListener, IWindowListener {

    public static final Logger LOGGER = Logger.getLogger(LivePresenterDocumentsAction.class.getName());
    private static final long serialVersionUID = 2461906328792553989L;

    /** the selected device that is currently detected **/
    private PXDevice mDevice;

    public LivePresenterDocumentsAction(ADocumentApplication mainApp, String resourceKey) {
        super(mainApp.getResourceManager(), resourceKey);
        this.putValue("LargeIcon", mainApp.getResourceManager().getImageIcon("seatingChart16.png"));
        PXConnectApp.getInstance().addAppSelectedDeviceChangedListener(this);
        ScreenCaptureFrameManager.addWindowListener(this);
        updateEnabledState();
    }

    public void actionPerformed(ActionEvent event) {
        // Returns early when the last recomputed state left the action disabled.
        if (!isEnabled()) {
            return;
        }
        try {
            presentStudentFromNodeID();
            // Recomputes after starting, so the action turns off once isRunning reports the
            // presenter as running.
            updateEnabledState();
        } catch (Exception e) {
            // Any failure is logged here instead of reaching the caller of actionPerformed.
            LOGGER.log(Level.SEVERE, "Unexpected exception", e);
        }
    }
    
    public void presentStudentFromNodeID() {
        // mDevice holds the device from the last updateEnabledState call; when it is null, an
        // error dialog is shown instead.
        if (mDevice == null) {
         JOptionPane.showMessageDialog(null,
                        "Not device detected", "Error!", JOptionPane.ERROR_MESSAGE);
           } else {
            LivePresenterApplication.getInstance().startNodeIDAsLivePresenter(mDevice.getINodeID());
           }  
    }

    public void appSelectedDeviceChanged() {
        updateEnabledState();
    }

    protected void updateEnabledState() {
        boolean enabled = false;
        // mDevice is overwritten on every call, so presentStudentFromNodeID acts on the device
        // connected at the last recompute.
        mDevice = PXConnectApp.getInstance().connectedDevice();
        if (mDevice != null) {
            INodeID nodeID = mDevice.getINodeID();
            DeviceInfo info = mDevice.getDeviceInfo();
            if (nodeID != null && info != null) {
                if (info.getDeviceCode() != 13
                        && !LivePresenterApplication.getInstance().isRunning()
                        && LivePresenterApplication.getInstance().isConnected(nodeID)) {
                    enabled = true;
                }
            }
        }
        // Mirrors the same flag onto the PXConnect Live Presenter action, so both actions stay in
        // step.
        PXConnectExternalAPI.getInstance().getLivePresenterAction().setEnabled(enabled);
        setEnabled(enabled);
    }
    

    public void windowClosing(WindowEvent e) {
        updateEnabledState();
    }

    public void shouldUpdateState() {
        updateEnabledState();
    }

}
