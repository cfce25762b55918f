// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.ext;

/** Makes the Saveables the explorer works with. */
public interface SaveableFactory {
    Saveable createSaveable();

    /** The Saveable of the document in front; null when there is none. */
    Saveable createSaveableForCurrentDoc();
}
