/*
 * Stand-in for the network manager library's access point monitor thread (loaded by name from the
 * network manager library, which this project does not hold): the event ids and command it sends
 * and the states it is told of. No thread runs, since no access point is ever found.
 */
package com.ti.eps.networkmanager.businesslogic;

public class USBConnectionThread {

    /** Action command of a connection event whose access point needs newer firmware. */
    public static final String COMMAND_UPDATE_FIRMWARE = "updateFirmware";

    /** Event ids of a connection and of a disconnection. */
    public static final int ID_AP_CONNECTED = 1;
    public static final int ID_AP_DISCONNECTED = 2;

    private static boolean classSessionActive;
    private static boolean applicationClosing;

    private USBConnectionThread() {
    }

    public static synchronized void setClassSessionActive(boolean active) {
        classSessionActive = active;
    }

    public static synchronized void setIsApplicationClosing(boolean closing) {
        applicationClosing = closing;
    }
}
