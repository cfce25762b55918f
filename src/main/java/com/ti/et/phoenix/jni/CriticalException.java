package com.ti.et.phoenix.jni;

/**
 * Thrown when the engine reports an error that the program cannot recover from.
 */
public class CriticalException extends Exception {

    private static final long serialVersionUID = 6025786230919562047L;

    /**
     * The message carries the engine's report of the error.
     */
    public CriticalException(String message) {
        super(message);
    }
}
