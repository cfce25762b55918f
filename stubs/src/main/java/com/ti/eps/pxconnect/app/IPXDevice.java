// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.app;

/** A place files live: the computer (PXHost) or a handheld (PXDevice). */
public interface IPXDevice {
}
