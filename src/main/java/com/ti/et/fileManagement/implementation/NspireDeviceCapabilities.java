/*
 * Answers device capability questions for an Nspire by passing them to the PXDevice it was given;
 * nested-folder support is the only one.
 */
package com.ti.et.fileManagement.implementation;

import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.et.fileManagement.exports.IDeviceCapabilities;

class NspireDeviceCapabilities 
    implements IDeviceCapabilities {

    PXDevice delegateInstance = null;
    
    public NspireDeviceCapabilities(PXDevice delegateInstance) {
        this.delegateInstance = delegateInstance;
        
    }
    public boolean isNestedFoldersSupported() {
        return delegateInstance.isNestedFoldersSupported();
    }
}
