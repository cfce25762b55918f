/*
 * Stand-in for the network manager library's access point commands (the link to the classroom
 * access point, loaded by name from the network manager library, which this project does not
 * hold). No access point is ever connected, so there are no devices and no access point details.
 */
package com.ti.eps.networkmanager.comm.commands;

import java.util.ArrayList;

public class CommunicationCommands {

    private static boolean initialized;

    private CommunicationCommands() {
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void initialize() {
        initialized = true;
    }

    /** Whether an access point is connected: never. */
    public static boolean isConnected() {
        return false;
    }

    /** The handhelds joined to the access point: none. */
    public static ArrayList<String[]> getDeviceList() {
        return new ArrayList<String[]>();
    }

    /** The access point's details; null, as none is connected. */
    public static String[] getAPInfo() {
        return null;
    }

    public static String getAPHardwareType() {
        return null;
    }

    public static String getAPBand() {
        return null;
    }

    public static String getFirmwareVersion() {
        return null;
    }
}
