package com.ti.et.phoenix.license.errors;

import com.ti.et.phoenix.license.config.TILicenseResourceBundle;

import java.text.MessageFormat;

/**
 * A licence error as shown to the user, and what follows it.
 */
public class TILicenseError {

    private final LicenseErrorCode errorCode;
    private final LicenseErrorAction errorAction;

    public TILicenseError(LicenseErrorCode errorCode, LicenseErrorAction errorAction) {
        this.errorCode = errorCode;
        this.errorAction = errorAction;
    }

    public LicenseErrorCode getErrorCode() {
        return errorCode;
    }

    public LicenseErrorAction getErrorAction() {
        return errorAction;
    }

    public String getErrorDescription() {
        // The key is built from the constant's name, for example err.SIGN_IN_REFUSED.description.
        // Renaming a constant requires renaming the bundle key too.
        return TILicenseResourceBundle.BUNDLE.getString("err." + errorCode.name() + ".description");
    }

    public String getErrorCodeText() {
        // String.valueOf stops MessageFormat from grouping the digits. A number of 1000 would
        // otherwise show as "1,000".
        return MessageFormat.format(TILicenseResourceBundle.BUNDLE.getString("err.dialog.code"), String.valueOf(errorCode.getNumber()));
    }

    public String getErrorWebLink() {
        return TILicenseResourceBundle.BUNDLE.getString("err.dialog.moreInfo.url");
    }

    @Override
    public String toString() {
        return "TILicenseError [" + errorCode + " (" + errorCode.getNumber() + "), " + errorAction + "]";
    }
}
