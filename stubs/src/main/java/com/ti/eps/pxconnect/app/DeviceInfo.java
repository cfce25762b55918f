// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.app;

import com.ti.et.education.commproxy.INodeInfo;
import com.ti.et.education.commproxy.ISoftwareVersion;

/** What a handheld told about itself, as the explorer shows it. */
public class DeviceInfo {
    private final INodeInfo nodeInfo;

    public DeviceInfo(INodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    /** The handheld's device type code. */
    public int getDeviceCode() {
        return nodeInfo.getNodeTypeCode();
    }

    public String getDeviceName() {
        return nodeInfo.getName();
    }

    public String getElectronicID() {
        return nodeInfo.getElectronicId();
    }

    /** The OS version as major.minor.patch, with .build appended when withBuild. */
    public String getStringVersion(boolean withBuild) {
        ISoftwareVersion version = nodeInfo.getNodeSWVersionsInfo().getVersion();
        String text = version.getMajor() + "." + version.getMinor() + "." + version.getPatch();
        return withBuild ? text + "." + version.getBuild() : text;
    }

    /** The extension of the OS files this handheld takes, e.g. ".tco"; null if it names none. */
    public String getValidOSExtensions() {
        String[] extensions = nodeInfo.getNodeFilesInfo().getOsExtensions();
        return extensions.length == 0 ? null : extensions[0];
    }
}
