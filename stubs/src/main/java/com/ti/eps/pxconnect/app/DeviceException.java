// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.app;

/** A file operation failed; the message is the key of the error text. */
public class DeviceException extends Exception {
    private static final long serialVersionUID = 1L;

    public DeviceException(String message) {
        super(message);
    }
}
