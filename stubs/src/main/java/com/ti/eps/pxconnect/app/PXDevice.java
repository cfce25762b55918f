// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.app;

import com.ti.et.education.commproxy.CommProxyMux;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.INodeInfo;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A connected handheld. It talks through the comm proxy set with setCommProxyOverride, else
 * through CommProxyMux. Nicknames are kept for the session, by node id.
 */
public class PXDevice implements IPXDevice {
    private static final Logger LOG = Logger.getLogger(PXDevice.class.getName());
    private static volatile ICommProxy commProxyOverride;
    private static final Map<INodeID, String> nicknames = new ConcurrentHashMap<INodeID, String>();

    private final INodeID nodeID;
    private volatile DeviceInfo deviceInfo;
    private volatile boolean nonResponsive;

    /** Makes every PXDevice talk through the given comm proxy; null goes back to CommProxyMux. */
    public static void setCommProxyOverride(ICommProxy proxy) {
        commProxyOverride = proxy;
    }

    static ICommProxy commProxy() {
        ICommProxy proxy = commProxyOverride;
        return proxy != null ? proxy : CommProxyMux.getInstance();
    }

    /** A device with no handheld behind it. */
    public PXDevice() {
        this(null);
    }

    public PXDevice(INodeID nodeID) {
        this.nodeID = nodeID;
    }

    public INodeID getINodeID() {
        return nodeID;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /** Asks the handheld for its info; a handheld that does not answer is marked non-responsive. */
    public void updateDeviceInfo() {
        if (nodeID == null) {
            return;
        }
        try {
            INodeInfo info = commProxy().getNodeInfo(nodeID);
            deviceInfo = info == null ? null : new DeviceInfo(info);
        } catch (NodeNotResponsiveException e) {
            setNonResponsive();
        } catch (NodeCommException e) {
            LOG.log(Level.FINE, "No info from " + nodeID, e);
        }
    }

    public boolean isNonResponsive() {
        return nonResponsive || nodeID == null;
    }

    public void setNonResponsive() {
        nonResponsive = true;
    }

    public void clearNonResponsive() {
        nonResponsive = false;
    }

    public String getDeviceNickname() {
        return nodeID == null ? null : nicknames.get(nodeID);
    }

    public void setDeviceNickname(String nickname) {
        if (nodeID == null) {
            return;
        }
        if (nickname == null) {
            nicknames.remove(nodeID);
        } else {
            nicknames.put(nodeID, nickname);
        }
    }

    public void identify(boolean enable) {
        if (nodeID == null) {
            return;
        }
        try {
            commProxy().identifyNode(nodeID, enable);
        } catch (NodeNotResponsiveException e) {
            setNonResponsive();
        } catch (NodeCommException e) {
            LOG.log(Level.FINE, "Could not identify " + nodeID, e);
        }
    }

    public String getElectronicID() {
        DeviceInfo info = getDeviceInfo();
        return info != null ? info.getElectronicID() : (nodeID == null ? null : nodeID.getIDDisplayString());
    }

    /** The kind of handheld, as it names itself. */
    public String getHandheldType() {
        DeviceInfo info = getDeviceInfo();
        return info != null ? info.getDeviceName() : "";
    }

    public boolean isNestedFoldersSupported() {
        return true;
    }

    /** A handheld deletes files at once; it keeps no recycle bin. */
    public boolean isRecycleBinAvailable() {
        return false;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof PXDevice)) {
            return false;
        }
        INodeID other = ((PXDevice) obj).nodeID;
        return nodeID == null ? this == obj : nodeID.equals(other);
    }

    public int hashCode() {
        return nodeID == null ? System.identityHashCode(this) : nodeID.hashCode();
    }

    public String toString() {
        return nodeID == null ? "PXDevice" : "PXDevice " + nodeID.getIDDisplayString();
    }
}
