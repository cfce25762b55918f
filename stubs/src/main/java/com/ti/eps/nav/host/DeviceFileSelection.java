/*
 * Stand-in for the classroom server's selection of a file on the handhelds (by its path there).
 */
package com.ti.eps.nav.host;

public class DeviceFileSelection {

    private final String path;

    public DeviceFileSelection(String path) {
        this.path = path;
    }

    /** The path of the file on the handheld. */
    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }
}
