package com.ti.et.document.actions.controller.tools;

import com.ti.eps.pxconnect.app.AppSelectedDeviceChangedListener;
import com.ti.eps.pxconnect.app.IPXConnectApp;
import com.ti.eps.pxconnect.app.PXConnectApp;
import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.eps.pxconnect.ext.ICaptureSelectedHandheldListener;
import com.ti.eps.pxconnect.gui.MainFrame;
import com.ti.eps.pxconnect.gui.util.CouldTakeAwhile;
import com.ti.eps.pxconnect.gui.util.IUserInfoAndPrompt;
import com.ti.eps.pxconnect.util.ResourceManagement;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.app.nav.alerts.ScreenCaptureAlert;
import com.ti.et.app.nav.alerts.ScreenCaptureAlertManager;
import com.ti.et.framework.PerspectiveChangeListener;
import com.ti.et.navnetcommproxy.ProgressStatus;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.Action;

public class CaptureSelectedHandheldWK3Action extends MasterBaseAbstractAction implements
AppSelectedDeviceChangedListener, ICaptureSelectedHandheldListener, PerspectiveChangeListener {

	private static final long serialVersionUID = 6816952979116620761L;

	BufferedImage mCurrentImage;

	/** resource management class to lookup resources with **/
	private IResourceManagement mResourceManagement;

	private String resourceKey;
	
	/** flag to check if the action should be enabled **/
    private boolean shouldEnable = false;
    
    /** the selected device that is currently detected **/
	private PXDevice mDevice;
	
    /**
     * Create a CaptureSelectedHandheldWK3Action instance
     * 
     * @param mainApp
     *            The application providing the resource management.
     * @param resourceKey
     *            The key to lookup in the resource manager.
     */
    public CaptureSelectedHandheldWK3Action(IApplication mainApp, String resourceKey) {
        super(mainApp.getResourceManager(), resourceKey);
        mResourceManagement = mainApp.getResourceManager();
        this.resourceKey = resourceKey;
        
        // Registers with the PXConnect singleton and the perspective manager in the constructor,
        // so these singletons must already exist when this action is built.
        PXConnectApp.getInstance().addAppSelectedDeviceChangedListener(this);
        PXConnectApp.getInstance().addICaptureSelectedHandheldListener(this);
        
        //Associate this action as a listener to Perspective change Events.
        Application.getINSTANCE().getMainFrame().getPerspectiveManager().addPerspectiveChangeListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {
		getCaptureSelectedHandheldAction();
    }
    
    /**
     * Runs both from the menu action and from captureSelectedHanheldChanged. Devices with code 13
     * are skipped here and again on the event thread, because mDevice may change in between.
     */
    private void getCaptureSelectedHandheldAction(){
		// Devices with code 13 are not captured.
		if (mDevice == null || (mDevice.getDeviceInfo() != null
				&& mDevice.getDeviceInfo().getDeviceCode() == 13))
			return;
		//Add the Capture Screen Alert.
		ScreenCaptureAlertManager.addScreenCaptureAlert(new ScreenCaptureAlert(mResourceManagement).getCaptureScreenAlert());
		EventQueue.invokeLater(new Runnable() {
            public void run() {
                IPXConnectApp app = PXConnectApp.getInstance();
                IUserInfoAndPrompt infoAndPrompt = app.getUserInfoAndPrompt();
                ProgressStatus status = new ProgressStatus();
                // Reads the field again on the event thread, since it may have changed by then;
                // nothing is captured when no device is selected.
                PXDevice mDevice= CaptureSelectedHandheldWK3Action.this.mDevice;
                if (mDevice == null)
                	return;
                mDevice.clearNonResponsive();
                if (mDevice.getDeviceInfo().getDeviceCode() == 13)
                	return;
                // Reconnects only when the selected device differs from the connected one,
                // including when no device is connected.
                if (!mDevice.equals(app.connectedDevice())) {
                	app.connect(mDevice);
                }
				// Paired with busy(false) in the finally block so the busy state is always
				// cleared.
				MainFrame.busy(true);
				
				app.checkDeviceStillResponsive();
				
				try {
					// add a notice that the image is downloading
					new CouldTakeAwhile(new Runnable() {
						public void run() {
							// Runs inside CouldTakeAwhile; a null image or an error on the status
							// both report the status error key, with "unhandled exception." as the
							// fallback text.
							mCurrentImage = app.getScreenCaptureImage(status);
							if (mCurrentImage == null || status.errorOccured()) {
								infoAndPrompt
								.displayError(ResourceManagement
										.getRes()
										.getString(
												status.getError(),
												"unhandled exception."));
							} else {
								ScreenShotWindow.getInstance().addScreenCapture(mCurrentImage);
							}
						}
					}).start();
				} catch (OutOfMemoryError e) {
					// Report the out of memory error.
					infoAndPrompt.displayError(ResourceManagement.getRes()
							.getString("Error.OutOfMemory.TakeScreenShot",
									"Out of Memory"));
					System.gc();
				} finally {
					app.updateStatus();
					MainFrame.busy(false);
				}
            }
        });    	
    }
    
    /**
     * Enables the action and updates its description when a supported device
     * with a node ID is selected; disables it otherwise.
     */
    public void appChangeActiveStatus(){
        // Enabled only with a device that has a node ID, device info, and a code other than 13.
        // The tooltip switches between the ".desc.enabled" and ".desc" keys to match.
        if(mDevice != null && mDevice.getINodeID() != null && mDevice.getDeviceInfo() != null && mDevice.getDeviceInfo().getDeviceCode() != 13){
        	shouldEnable = true;
        	setEnabled(shouldEnable);
        	putValue(Action.SHORT_DESCRIPTION, mResourceManagement.lookupMessage(resourceKey + ".desc.enabled"));
        } else {
            shouldEnable = false;
        	putValue(Action.SHORT_DESCRIPTION, mResourceManagement.lookupMessage(resourceKey + ".desc"));
	        setEnabled(shouldEnable);
        }
        
    }

	public void appSelectedDeviceChanged() {
    	// mDevice is updated only in the "nspire" perspective; elsewhere the previous device is
    	// kept and only the enabled state is refreshed.
    	if (Application.getINSTANCE().getPerspective().getKey()
				.equals("nspire"))
			mDevice = PXConnectApp.getInstance().connectedDevice();
        appChangeActiveStatus();
	}

	public void captureSelectedHanheldChanged() {
		getCaptureSelectedHandheldAction();
	}
	 /**
     * Method perspectiveChanged()
     * Implementation of the PerspectiveChangeListener method(); updates the enabled state of this action.
     * 
     * @param oldPerspective
     * @param newPerspective
     * 
     */

    public void perspectiveChanged(String oldPerspective, String newPerspective) {
        appChangeActiveStatus();
    }
}
