// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.ext;

/** Told when the user asks for a screen capture of the connected handheld. */
public interface ICaptureSelectedHandheldListener {
    void captureSelectedHanheldChanged();
}
