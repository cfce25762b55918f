// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.app;

/** Told when files shown by the explorer changed. */
public interface ContentChangedListener {
    void contentChanged();

    /** A file was renamed from oldName to newName. */
    void contentChanged(String oldName, String newName);
}
