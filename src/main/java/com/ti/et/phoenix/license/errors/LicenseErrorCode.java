package com.ti.et.phoenix.license.errors;

/**
 * The kinds of licence errors, with the number shown to the user.
 */
public enum LicenseErrorCode {
    /**
     * The number in brackets is what getErrorCodeText shows in the dialog.
     */
    DEFAULT(100),
    SIGN_IN_REFUSED(101),
    REFRESH_REFUSED(102),
    RELEASE_REFUSED(103);

    private final int number;

    LicenseErrorCode(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
