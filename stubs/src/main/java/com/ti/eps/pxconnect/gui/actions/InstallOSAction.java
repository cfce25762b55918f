// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.gui.actions;

import com.ti.eps.pxconnect.app.DeviceException;
import com.ti.eps.pxconnect.app.PXConnectApp;
import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.eps.pxconnect.app.PXFile;

import java.io.File;
import java.util.logging.Logger;

/** Installs an OS file on the connected handheld. */
public class InstallOSAction {
    private static final Logger LOG = Logger.getLogger(InstallOSAction.class.getName());

    private InstallOSAction() {
    }

    /**
     * Sends the OS file to the root of the connected handheld, which installs it from there;
     * nothing happens without a connected handheld.
     */
    public static void installOS(String osFilePath) {
        PXDevice device = PXConnectApp.getInstance().connectedDevice();
        if (device == null) {
            LOG.warning("No handheld connected to install " + osFilePath + " on");
            return;
        }
        File osFile = new File(osFilePath);
        try {
            new PXFile(device, "/" + osFile.getName()).copyFromHost(osFile);
            device.updateDeviceInfo();
            PXConnectApp.getInstance().updateStatus();
        } catch (DeviceException e) {
            LOG.warning("Could not send " + osFilePath + " to the handheld: " + e.getMessage());
        }
    }
}
