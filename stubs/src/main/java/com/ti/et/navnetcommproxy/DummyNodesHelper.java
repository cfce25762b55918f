// Stand-in for the classroom network link library (com.ti.et.navnetcommproxy), which this project does not hold.
package com.ti.et.navnetcommproxy;

import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Makes test handhelds on the NavNetCommProxy link; each gets an empty temporary folder as its
 * file system and connects, disconnects and logs in when told to.
 */
public class DummyNodesHelper {
    private static final Logger LOG = Logger.getLogger(DummyNodesHelper.class.getName());
    private static DummyNodesHelper instance;
    static volatile int osMajor, osMinor, osBuild;

    private final ArrayList<DummyNodeHandle> handles = new ArrayList<DummyNodeHandle>();
    private long nextHandle = 1;

    public static synchronized DummyNodesHelper getInstance() {
        if (instance == null) {
            instance = new DummyNodesHelper();
        }
        return instance;
    }

    /** The OS version that handhelds made from now on report. */
    public static void setOsVersion(int major, int minor, int build) {
        osMajor = major;
        osMinor = minor;
        osBuild = build;
    }

    /** Makes and connects a test handheld of the given device type; null if no folder can be made. */
    public synchronized INodeID getNewDummyConnection(byte deviceCode) {
        File folder;
        try {
            folder = Files.createTempDirectory("handheld").toFile();
        } catch (IOException e) {
            LOG.log(Level.WARNING, "No folder for a test handheld", e);
            return null;
        }
        long handle = nextHandle++;
        HandheldFolder handheld = new HandheldFolder(new NavNetNodeID(String.format("%016X", handle), deviceCode),
                folder, osMajor, osMinor, 0, osBuild);
        handles.add(new DummyNodeHandle(handheld, handle));
        NavNetCommProxy.getInstance().connect(handheld);
        return handheld.getNodeID();
    }

    /** The test handhelds that are connected now. */
    public synchronized ArrayList<DummyNodeHandle> getConnectedNodes() {
        ArrayList<DummyNodeHandle> connected = new ArrayList<DummyNodeHandle>();
        for (DummyNodeHandle handle : handles) {
            if (NavNetCommProxy.getInstance().isConnected(handle.getHandheld().getNodeID())) {
                connected.add(handle);
            }
        }
        return connected;
    }

    private synchronized HandheldFolder find(INodeID nodeID) {
        for (DummyNodeHandle handle : handles) {
            if (handle.getHandheld().getNodeID().equals(nodeID)) {
                return handle.getHandheld();
            }
        }
        return null;
    }

    public void generateConnectionEvent(INodeID nodeID) {
        HandheldFolder handheld = find(nodeID);
        if (handheld != null && !NavNetCommProxy.getInstance().isConnected(nodeID)) {
            NavNetCommProxy.getInstance().connect(handheld);
        }
    }

    public void generateDisconnectionEvent(INodeID nodeID) {
        NavNetCommProxy.getInstance().disconnect(nodeID);
    }

    /** Logs the test handheld in with the user and password set on its handle. */
    public void generateLoginEvent(INodeID nodeID) {
        HandheldFolder handheld = find(nodeID);
        if (handheld == null) {
            return;
        }
        try {
            NavNetCommProxy.getInstance().login(nodeID, handheld.loginUser, handheld.passUser);
        } catch (NodeNotResponsiveException e) {
            LOG.log(Level.FINE, "Test handheld " + nodeID + " is not connected", e);
        }
    }
}
