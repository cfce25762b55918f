package com.ti.et.phoenix.properties;

/**
 * Thrown when a settings file cannot be read or written; carries the cause and a short text that
 * tells what went wrong.
 */
public class SettingException extends Exception {

    private static final long serialVersionUID = -5378233092771962937L;

    /**
     * The same text as getMessage(), since it is also passed to the superclass; the cause is on
     * getCause().
     */
    private final String mError;

    public SettingException(Exception cause, String error) {
        super(error, cause);
        mError = error;
    }

    /**
     * @return the short text that tells what went wrong
     */
    public String getError() {
        return mError;
    }
}
