// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.ext;

import java.io.File;

/** Opens documents in the program. */
public interface INspireDocumentHelper {
    boolean openDocument(File aFileToOpen);
}
