package com.ti.et.app.nav.debug;

/**
 * Thrown by a debug options panel when its entries do not allow the test to go on.
 */
public class CantContinueException extends Exception {

    /**
     * Carries no message or cause; being thrown is the whole signal.
     */
    private static final long serialVersionUID = 1L;
}
