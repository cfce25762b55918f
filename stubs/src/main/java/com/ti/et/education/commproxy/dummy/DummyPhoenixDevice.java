// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.dummy;

import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.navnetcommproxy.HandheldFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A test handheld on the DummyNodeCommProxy link, with an empty temporary folder as its file
 * system.
 */
public class DummyPhoenixDevice {
    private static final Logger LOG = Logger.getLogger(DummyPhoenixDevice.class.getName());
    private final HandheldFolder handheld;

    /** Makes the handheld and connects it. */
    public DummyPhoenixDevice() {
        this(false);
    }

    /** Makes the handheld; with deferConnect it connects only in connectAndLogin. */
    public DummyPhoenixDevice(boolean deferConnect) {
        File folder;
        try {
            folder = Files.createTempDirectory("handheld").toFile();
        } catch (IOException e) {
            throw new IllegalStateException("No folder for a test handheld", e);
        }
        handheld = HandheldFolder.forFolder(folder, HandheldFolder.DEFAULT_TYPE_CODE, 0, 0, 0, 0);
        if (!deferConnect) {
            DummyNodeCommProxy.getInstance().connect(handheld);
        }
    }

    /** Connects the handheld, if it is not yet, and logs the user in. */
    public boolean connectAndLogin(String user, String pass) {
        DummyNodeCommProxy proxy = DummyNodeCommProxy.getInstance();
        if (!proxy.isConnected(handheld.getNodeID())) {
            proxy.connect(handheld);
        }
        try {
            return proxy.login(handheld.getNodeID(), user, pass);
        } catch (NodeNotResponsiveException e) {
            LOG.log(Level.FINE, "Test handheld went away", e);
            return false;
        }
    }
}
