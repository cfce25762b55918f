/*
 * Stand-in for the classroom server's file service supplied by the hosting application (how
 * paths on the handhelds are written).
 */
package com.ti.eps.nav.exports;

public interface ISupportedFilesService {

    /** The separator of folder names in a path on a handheld. */
    String getPathSeparator();
}
