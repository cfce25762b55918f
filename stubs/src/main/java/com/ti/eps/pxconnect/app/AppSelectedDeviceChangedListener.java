// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.app;

/** Told when another handheld becomes the connected one, or its state changes. */
public interface AppSelectedDeviceChangedListener {
    void appSelectedDeviceChanged();
}
