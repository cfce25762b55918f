package com.ti.et.phoenix.exceptions;

/**
 * Thrown when a document cannot be opened or read. The message is a resource key that tells the
 * user why.
 */
public class BadDocumentException extends Exception {

    private static final long serialVersionUID = -2270418917432652361L;

    /**
     * The message is a resource key, not text to show the user as it is.
     */
    public BadDocumentException(String message) {
        super(message);
    }
}
