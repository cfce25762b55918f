package com.ti.education.nspirejdk.math;

/**
 * Thrown when a math engine cannot evaluate an expression.
 */
public class TIMathException extends Exception {

    /**
     * Kept fixed so that a serialized instance still reads back after unrelated changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    public TIMathException(String message) {
        super(message);
    }
}
