// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.app;

/** This computer, as a place files live. */
public class PXHost implements IPXDevice {
    private static final PXHost instance = new PXHost();

    public static PXHost getInstance() {
        return instance;
    }

    private PXHost() {
    }

    public String toString() {
        return "PXHost";
    }
}
