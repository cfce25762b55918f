// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.ext;

import com.ti.eps.pxconnect.app.IPXDevice;

import javax.swing.Action;

/** What the program asks of the handheld explorer. */
public interface IPXConnectExternalAPI {
    Action getCheckOSUpdateAction();

    IPXDevice getConnectedDevice();

    /** Makes the device the connected one; null or a device that is no handheld for none. */
    void connectDevice(IPXDevice device);
}
