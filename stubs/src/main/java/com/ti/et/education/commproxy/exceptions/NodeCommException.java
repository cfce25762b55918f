// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.exceptions;

/**
 * A request to a handheld failed; getResult gives the status code the handheld answered with.
 */
public class NodeCommException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int result;

    public NodeCommException(String message, int result) {
        super(message);
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
