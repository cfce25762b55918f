/*
 * Stand-in for the network manager library's access point (the classroom wireless access point
 * plugged in over USB, loaded by name from the network manager library, which this project does
 * not hold). No access point is ever found, so the monitor never reports a connection.
 */
package com.ti.eps.networkmanager.businesslogic;

import javax.swing.AbstractAction;

public class AccessPoint {

    private static AbstractAction monitorListener;

    private AccessPoint() {
    }

    /**
     * Starts or stops watching for an access point; the listener would hear of each connection
     * and disconnection. None is ever found, so it is never called.
     */
    public static synchronized void monitorUSB(boolean start, AbstractAction listener) {
        monitorListener = start ? listener : null;
    }
}
