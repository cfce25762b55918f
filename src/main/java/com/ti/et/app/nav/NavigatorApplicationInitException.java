package com.ti.et.app.nav;

/**
 * Thrown when the navigator workspace can't be set up (for instance its data store can't be
 * opened); the application then tells the user and quits.
 */
public class NavigatorApplicationInitException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so setup code can throw it without declaring it.
     */
    public NavigatorApplicationInitException(String message) {
        super(message);
    }
}
