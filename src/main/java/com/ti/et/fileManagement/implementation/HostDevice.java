package com.ti.et.fileManagement.implementation;

import com.ti.eps.pxconnect.app.DeviceInfo;
import com.ti.eps.pxconnect.app.IPXDevice;
import com.ti.eps.pxconnect.app.PXHost;
import com.ti.eps.pxconnect.util.PlatformManagement;
import com.ti.eps.util.NavFileSystemView;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IDeviceCapabilities;
import com.ti.et.fileManagement.exports.IDeviceSettings;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.LoginCredentials;
import com.ti.et.fileManagement.factory.FileManagementFactory;

import java.beans.PropertyChangeListener;
import java.io.File;

/**
 * 
 * HostDevice is the singleton IDevice implementation that represents the host computer.
 *
 */

public class HostDevice implements IDevice {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static HostDevice sInstance = new HostDevice();
    static private IDeviceCapabilities deviceCaps = new HostDeviceCapabilities();
    private IFile mRoot = null;

    private HostDevice() {
    }

    public static HostDevice getInstance() {
        return sInstance;
    }

    @Override
    public IFile getFile(final String pathname, final String filename) {
        return FileManagementFactory.hostFileFactory(makeFullPath(pathname,
                filename));
    }

    @Override
    public IFile getFile(final String fullFilename) {
        return FileManagementFactory.hostFileFactory(fullFilename);
    }

    @Override
    public String getSeparator() {
        return File.separator;
    }

    @Override
    public IDeviceCapabilities getCapabilities() {
        return deviceCaps;
    }

    @Override
    public IFile getRoot() {
        // The root is built once, on first use, and cached; it isn't locked, so two threads at
        // once may each build one.
        if (null == mRoot) {
            if (PlatformManagement.isMac()) {
                // On a Mac the root shown is the user's Desktop, not "/".
                mRoot = new HostFile(System.getProperty("user.home") +
                        "/Desktop");
            } else {
                // On other systems the first root from NavFileSystemView is used.
                mRoot = new HostFile(new NavFileSystemView().getRoots()[0]);
            }
        }
        return mRoot;
    }

    @Override
    public boolean isNonResponsive() {
        return false;
    }

    @Override
    public void setNonResponsive() {
    }

    @Override
    public String makeFullPath(final String pathname, final String filename) {
        // A simple concatenation will work. Normally only one path separator
        // should be
        // specified, but if more than one is specified, it will work as well.
        if (pathname.endsWith(File.separator)) {
            return pathname + filename;
        } else {
            return pathname + File.separator + filename;
        }
    }

    /* javadoc in interface file. */
    @Override
    public DeviceInfo getDeviceInfo() {
        // The host gives no device info, settings or nickname; callers must allow for null.
        return null;
    }

    @Override
    public IDeviceSettings getDeviceSettings() {
        return null;
    }

    @Override
    public String getDeviceNickname() {
        return null;
    }

    @Override
    public void setDeviceNickname(String nickname) {
        // The host's nickname can't be changed.
    }

    @Override
    public int getDeviceType() {
        // Type 1 marks the host, the type the path rules in FileManagement check for.
        return 1;
    }

    public void authenticate(IFile file, LoginCredentials loginCredentials) {
        // No login is needed for the host.
    }

    @Override
    public IPXDevice createFromIDevice() {
        return PXHost.getInstance();
    }

    @Override
    public void identify(boolean show) {
        // No implementation for the host.
    }

    @Override
    public boolean isNestedFolderSupported() {
        // Host always supports nested folders.
        return true;
    }

    @Override
    public boolean isRecycleBinAvailable() {
        // We assume a recycle bin is always present on the host system.
        return true;
    }

    @Override
    public void addPropertyChangedListener(
            final PropertyChangeListener listener) {
    }

    @Override
    public void removePropertyChangedListener(
            final PropertyChangeListener listener) {
    }

    @Override
    public void updateDeviceInfo() {
    }


}
