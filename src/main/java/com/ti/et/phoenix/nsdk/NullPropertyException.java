package com.ti.et.phoenix.nsdk;

/**
 * Thrown when a user property that is asked for has never been saved.
 */
public class NullPropertyException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Carries no message or cause; the type alone tells what happened.
     */
    public NullPropertyException() {
        super();
    }
}
