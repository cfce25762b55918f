package com.ti.et.phoenix.license.config;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * What the licence requests of this installation say about it: the feature set licensed, the
 * identity of this computer and the folder where the account is kept.
 */
public final class LicenseConfig {

    private static final Logger LOG = Logger.getLogger(LicenseConfig.class.getName());

    private static final LicenseConfig INSTANCE = new LicenseConfig();

    private LicenseFeatureName featureName;
    private String hardwareID;
    private String acctPath;

    private LicenseConfig() {
    }

    /**
     * One instance for the whole process. Its accessors are synchronized because the instance is
     * shared between threads.
     */
    public static LicenseConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setProduct(LicenseFeatureName featureName) {
        this.featureName = featureName;
    }

    public synchronized LicenseFeatureName getFeatureName() {
        return featureName;
    }

    /**
     * Computes the identity of this computer: a SHA-256 digest of the hardware addresses of its
     * network interfaces, in sorted order, so that it does not change with the order the system
     * lists them in.
     */
    public synchronized void setHardwareID() {
        List<String> addresses = new ArrayList<String>();
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Interfaces without a hardware address are skipped, and so are loopback and
                // virtual ones.
                if ((mac != null) && !nif.isLoopback() && !nif.isVirtual()) {
                    addresses.add(hex(mac));
                }
            }
        } catch (SocketException e) {
            // On failure the ID is still computed, from whatever addresses were gathered, possibly
            // none.
            LOG.log(Level.WARNING, "Cannot list the network interfaces", e);
        }
        // Sorting makes the ID independent of the order the system lists interfaces in: ["bb",
        // "aa"] and ["aa", "bb"] both hash "aa,bb".
        Collections.sort(addresses);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            hardwareID = hex(digest.digest(String.join(",", addresses).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Two lowercase hex digits per byte. A negative byte such as -1 gives "ff", with no
            // sign.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public synchronized String getHardwareID() {
        return hardwareID;
    }

    public synchronized void setAcctPath(String acctPath) {
        this.acctPath = acctPath;
    }

    public synchronized String getAcctPath() {
        return acctPath;
    }

    /**
     * Makes the licence requests go through the proxy the system is set to use.
     */
    public void setHttpProxy() {
        // This is a JVM-wide property, so it affects every connection the program makes, not only
        // licence requests.
        System.setProperty("java.net.useSystemProxies", "true");
    }
}
