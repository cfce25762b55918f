// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.ext;

import java.io.IOException;

/** A document the explorer can save to a handheld or open from one. */
public interface Saveable {
    /** Writes the document to the file. */
    void save(String fileName) throws IOException;

    /** Opens the document in the file. */
    void open(String fileName) throws IOException;

    boolean isAlreadyOpen();

    /** Told how a save to the handheld ended: 0 done, 1 the name is taken, 2 failed. */
    void saveComplete(int statusCode);

    boolean isReadOnly();

    void setReadOnly(boolean readOnly);
}
