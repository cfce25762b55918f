// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.util.webUpdate;

import com.ti.eps.pxconnect.app.DeviceInfo;
import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.et.utils.upgrade.DefaultUpgradeHandler;
import com.ti.et.utils.upgrade.software.SoftwareVersion;
import com.ti.et.utils.upgrade.software.TISoftware;

/**
 * Upgrade handling for the OS of a handheld (software type "os"). No update service is reached
 * from here, so a check for updates can only report that none could be looked up.
 */
public class OSUpgradeHandler extends DefaultUpgradeHandler {
    /** Software type of handheld OSes, used in the keys of the upgrade texts. */
    public static final String OS_TYPE = "os";

    private OSUpgradeHandler(TISoftware software) {
        super(software, null, null, null);
    }

    /** A handler for the OS the handheld runs now. */
    public static OSUpgradeHandler createUpgradeHandlerInstanceForDevice(PXDevice device) {
        DeviceInfo info = device.getDeviceInfo();
        SoftwareVersion version = info == null ? new SoftwareVersion(0, 0, 0, 0) : SoftwareVersion.parse(info.getStringVersion(true));
        String title = info == null ? "" : info.getDeviceName();
        return new OSUpgradeHandler(new TISoftware(title, OS_TYPE, version) {
            public String getType() {
                return OS_TYPE;
            }
        });
    }

    /** Tells the user that no newer OS could be looked up. */
    public void noUpdatesAvailable() {
        cantConnect();
    }
}
