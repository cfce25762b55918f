package com.ti.et.phoenix.license.exports;

import com.ti.et.phoenix.license.errors.TILicenseError;

/**
 * Told the outcomes of the licence workflow.
 */
public interface ITILicenseListener {

    /** False when the user left the sign-in without a licence. */
    public void validateLicenseResult(boolean result);

    /**
     * Told of a licence error. The error's action says what the application does next.
     */
    public void validateLicenseResult(TILicenseError error);

    /**
     * Told the outcome of giving the licence back: null when it was given back.
     *
     * @return true when the application may go on closing
     */
    public boolean validateReleaseResult(TILicenseError error);
}
