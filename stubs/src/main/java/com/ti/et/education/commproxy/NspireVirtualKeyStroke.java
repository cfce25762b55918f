// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/** A key press to send to a handheld, e.g. "7" or "~enter~". */
public class NspireVirtualKeyStroke {
    private final String keys;

    public NspireVirtualKeyStroke(String keys) {
        this.keys = keys;
    }

    public String toString() {
        return keys;
    }
}
