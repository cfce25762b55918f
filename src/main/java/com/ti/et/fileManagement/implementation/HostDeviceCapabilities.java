package com.ti.et.fileManagement.implementation;

import com.ti.et.fileManagement.exports.IDeviceCapabilities;

/**
 * 
 * HostDeviceCapabilities is the Implementation-class that describes the capabilities 
 * the Host is supposed to have. 
 *
 */

class HostDeviceCapabilities implements IDeviceCapabilities {

    @Override
    public boolean isNestedFoldersSupported() {

        // The host always supports nested folders.
        return true;

    }

}
