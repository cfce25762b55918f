// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.exceptions;

/**
 * The handheld asked for is not (or no longer) connected.
 */
public class NodeNotResponsiveException extends Exception {
    private static final long serialVersionUID = 1L;

    public NodeNotResponsiveException(String message) {
        super(message);
    }
}
