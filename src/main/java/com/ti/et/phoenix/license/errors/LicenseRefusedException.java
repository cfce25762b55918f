package com.ti.et.phoenix.license.errors;

/**
 * The licence server refused a request.
 */
public class LicenseRefusedException extends Exception {

    private static final long serialVersionUID = 1L;

    private final LicenseErrorCode code;

    public LicenseRefusedException(LicenseErrorCode code, String message) {
        super(message);
        // The code selects both the description text and the number shown to the user.
        this.code = code;
    }

    public LicenseErrorCode getCode() {
        return code;
    }
}
