package com.ti.et.assessment;

/**
 * An assessment document could not be read as an assessment.
 */
public class AssessmentFileException extends Exception {
    private static final long serialVersionUID = 1L;

    public AssessmentFileException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace is kept.
     */
    public AssessmentFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
