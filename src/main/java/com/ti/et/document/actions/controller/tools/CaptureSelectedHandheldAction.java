package com.ti.et.document.actions.controller.tools;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

/**
 * A single action that can be used to capture a screen shot of the
 * selected handheld from any perspective.
 * 
 */
public class CaptureSelectedHandheldAction extends MasterBaseAbstractAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Never assigned in this class; actionPerformed is empty, so nothing is captured.
	 */
	BufferedImage mCurrentImage;

	/** resource management class to lookup resources with **/
	private IResourceManagement mResourceManager;
	
    /**
     * Create a CaptureSelectedHandheldAction instance
     * 
     * @param mainApp
     *            The application providing the resource management.
     * @param resourceKey
     *            The key to lookup in the resource manager.
     */
    public CaptureSelectedHandheldAction(IApplication mainApp,
            String resourceKey) {
        // The resource manager is fetched twice: once for the base action's lookups and once kept
        // for getmResourceManager.
        super(mainApp.getResourceManager(), resourceKey);
        mResourceManager = mainApp.getResourceManager();
        // Starts disabled, and nothing in this class enables it, so the action stays inert unless
        // a caller enables it.
        setEnabled(false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {
	// TODO Write the code to capture the screen of the selected device.
	}

	public IResourceManagement getmResourceManager() {
		return mResourceManager;
	}
}
