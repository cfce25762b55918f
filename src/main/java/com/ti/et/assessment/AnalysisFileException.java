package com.ti.et.assessment;

/**
 * The saved analysis of an assessment could not be read.
 */
public class AnalysisFileException extends Exception {
    private static final long serialVersionUID = 1L;

    public AnalysisFileException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace is kept.
     */
    public AnalysisFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
