// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.app;

/** A file on the computer (PXHostFile) or on a handheld (PXFile). */
public interface IPXFile {
    String getFullPath();

    IPXDevice getDevice();
}
