package com.ti.et.app.nav.debug;

import com.ti.et.education.commproxy.INodeID;

/**
 * The screen navigation of handhelds with software major version 2 or later, the default that
 * {@link RemoteDeviceActions#getInstanceForDevice} picks whenever the device is not known to be
 * older. These devices reach their screens with the same key strokes as the base class sends.
 */
public class IrisAndPostIrisDevicesRemoteDeviceActions extends RemoteDeviceActions {

    /**
     * Package-private, so instances come from RemoteDeviceActions.getInstanceForDevice, which
     * picks the class by device version.
     */
    IrisAndPostIrisDevicesRemoteDeviceActions(INodeID deviceID) {
        super(deviceID);
    }
}
