package com.ti.et.phoenix.upgrade;

import com.ti.eps.pxconnect.app.IPXDevice;
import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.eps.pxconnect.ext.IPXConnectExternalAPI;
import com.ti.eps.pxconnect.ext.PXConnectExternalAPI;
import com.ti.eps.pxconnect.util.webUpdate.OSUpgradeHandler;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.phoenix.app.controller.version.DeviceOSUtils;
import com.ti.et.phoenix.app.controller.version.VersionUtils;
import com.ti.et.phoenix.app.directories.FolderActionManager;
import com.ti.et.phoenix.gui.InstallUpgradeDialog;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.utils.upgrade.gui.UpgradePromptDialog;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;

/**
 * Performs OS related actions on a connected device: compares the device's
 * OS version against the locally downloaded OS files, installs a downloaded
 * OS and delegates the check for OS updates to the inner CheckOSUpdate action
 * of the connAPI.
 */
public class CheckDeviceOSVersions {

    /**
     * Singleton IPXConnectExternalAPI instance,
     * All actions perform to MultiPlatform Devices And OS are using this interface
     */
    private final IPXConnectExternalAPI connAPI;

    /**
     * Local reference to the device the OS actions are performed on.
     */
    private final IPXDevice connectedDevice;

    /**
     * Upgrade handler created for the connected device.
     */
    private final OSUpgradeHandler osUpgradeHandler;

    /**
     * Set as a side effect of getActionToTake when the downloads folder is accessible;
     * installOSInDevice builds its path from it, so it stays null until that check has run.
     */
    private String fileNameInDownloads;

    /**
     * Last result computed by getActionToTake, overwritten on every call.
     */
    private UpgradeActions actionToTake;

    /**
     * Log instance of current class.
     */
    protected static final Logger LOG = Logger.getLogger(CheckDeviceOSVersions.class.getName());

    /**
     * @param connectedDevice device to work on, expected to be a PXDevice
     */
    public CheckDeviceOSVersions(IPXDevice connectedDevice) {
        this.connAPI = PXConnectExternalAPI.getInstance();
        this.connectedDevice = connectedDevice;
        // The cast throws ClassCastException if the device is not a PXDevice.
        this.osUpgradeHandler = OSUpgradeHandler.createUpgradeHandlerInstanceForDevice((PXDevice) this.connectedDevice);
    }

    /**
     * @param device device whose PXDevice counterpart is worked on
     */
    public CheckDeviceOSVersions(IDevice device) {
        this.connAPI = PXConnectExternalAPI.getInstance();
        // The device is converted first, and the cast fails unless createFromIDevice returns a
        // PXDevice.
        this.connectedDevice = ((PXDevice) device.createFromIDevice());
        this.osUpgradeHandler = OSUpgradeHandler.createUpgradeHandlerInstanceForDevice((PXDevice) this.connectedDevice);

    }

    /**
     * With the downloads folder accessible, the newest downloaded OS file is compared with the
     * device OS, giving INSTALL_OS or UP_TO_DATE. Otherwise the application version is compared
     * instead, which can only yield NO_UPDATES_AVAILABLE or UP_TO_DATE, never INSTALL_OS.
     */
    public UpgradeActions getActionToTake() {
        String appVersion = VersionUtils.getSoftwareVersion();
        String deviceOSVersion = ((PXDevice) connectedDevice).getDeviceInfo().getStringVersion(true);

        if (DeviceOSUtils.getInstance().isDownloadsFolderAccesible()) {
            // This call also stores the file name used later by installOSInDevice.
            if (VersionUtils.compareVersions(getRecentDownloadedVersion(), deviceOSVersion)) {
                actionToTake = UpgradeActions.INSTALL_OS;
            } else {
                actionToTake = UpgradeActions.UP_TO_DATE;
            }
        } else {
            if (VersionUtils.compareVersions(appVersion, deviceOSVersion)) {
                actionToTake = UpgradeActions.NO_UPDATES_AVAILABLE;
            } else {
                actionToTake = UpgradeActions.UP_TO_DATE;
            }
        }

        return actionToTake;
    }

    /**
     * Makes this device the connected one in connAPI and leaves it connected; nothing restores the
     * previous device afterwards.
     */
    public void installOSInDevice() {
        PXDevice device = (PXDevice) this.connectedDevice;
        this.connAPI.connectDevice(device);

        // Documents folder plus downloads folder name, then the file found by the last
        // getActionToTake; the name is null if that check has not run.
        String downloadPath = PlatformManagement.getApplicationDocumentsFolder()
                + FolderActionManager.getFolderName("downloads") + File.separator + fileNameInDownloads;
        UpgradePromptDialog prompt = new InstallUpgradeDialog(osUpgradeHandler, new File(downloadPath));
        prompt.init();
        prompt.getSelectedFile();
    }

    /**
     * 
     * Check for OS Version and Update events are not going to be handle by
     * phoenix, and will be delegated to connAPI thru it innerAction implementation
     * 
     * @param event action event that gets process in order to obtain the required
     * information to check version updates for device OS.
     */
    public void checkForOSUpdate(ActionEvent event) {
        // The device is connected only while the action runs, because connAPI holds a single
        // connected device that other code relies on.
        Action action = connAPI.getCheckOSUpdateAction();
        if (null == action) {
            LOG.log(Level.WARNING, "No inner action was provided by IPXConnectExternalAPI");
        } else {
            IPXDevice previousDevice = connAPI.getConnectedDevice();
            LOG.log(Level.INFO, "Connecting " + connectedDevice.toString() + " to IPXConnectExternalAPI");
            connAPI.connectDevice(connectedDevice);
            LOG.log(Level.INFO, "Performing  clinkCheckOSUpdateAction on " + connectedDevice.toString());
            action.actionPerformed(event);
            // previousDevice may be null, and that value is passed back as is. If actionPerformed
            // throws, the device is not restored.
            LOG.log(Level.INFO, "Connecting back " + previousDevice + " to IPXConnectExternalAPI");
            connAPI.connectDevice(previousDevice);
        }
    }

    public void noUpdatesAvailable() {
        osUpgradeHandler.noUpdatesAvailable();
    }

    public void versionUptoDate() {
        osUpgradeHandler.versionUptoDate();
    }

    private String getRecentDownloadedVersion() {
        return getVersionNumberFromOSFileName(getRecentDownloadedOSFileName());
    }

    private String getRecentDownloadedOSFileName() {
        // Stored in a field so that installOSInDevice installs the same file whose version was
        // compared.
        fileNameInDownloads = DeviceOSUtils.getInstance().getMostRecentDownloadedOSFileName(connectedDevice);
        return fileNameInDownloads;
    }

    private String getVersionNumberFromOSFileName(String fileName) {
        return DeviceOSUtils.getInstance().getVersionNumberFromOSFileName(fileName);
    }
}
