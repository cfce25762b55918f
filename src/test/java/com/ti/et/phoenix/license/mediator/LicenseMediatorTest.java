package com.ti.et.phoenix.license.mediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ti.et.phoenix.license.errors.LicenseErrorAction;
import com.ti.et.phoenix.license.errors.LicenseErrorCode;
import com.ti.et.phoenix.license.errors.TILicenseError;
import com.ti.et.phoenix.license.exports.ITILicenseListener;
import com.ti.et.phoenix.license.oauth.ui.OAuthLogInDialogBridge;
import com.ti.et.phoenix.license.oauth.ui.OAuthProxyDialogBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LicenseMediatorTest {

    private final List<Object> results = new ArrayList<Object>();

    /**
     * Records each result in arrival order, so the test can check that the error comes before the
     * false result.
     */
    private final ITILicenseListener listener = new ITILicenseListener() {
        public void validateLicenseResult(boolean result) {
            results.add(result);
        }

        public void validateLicenseResult(TILicenseError error) {
            results.add(error);
        }

        // Accepts a release only when no error comes with it.
        public boolean validateReleaseResult(TILicenseError error) {
            return error == null;
        }
    };

    /** A sign-in dialog whose user presses sign-in once and then closes it. */
    private final OAuthLogInDialogBridge login = new OAuthLogInDialogBridge() {
        public void showDialog() {
            // Sign-in is pressed from inside showDialog, so the flow has run to its end by the
            // time initializeFlow returns.
            btnSignInCalled();
        }

        public void closeDialog() {
        }
    };

    /**
     * A proxy prompt that shows nothing and takes no input.
     */
    private final OAuthProxyDialogBridge proxy = new OAuthProxyDialogBridge() {
        public void showDialog(boolean showError) {
        }

        public void closeDialog() {
        }
    };

    @Test
    public void aRefusedSignInClosesTheApplicationWithoutLicence() {
        LicenseMediator mediator = new LicenseMediator(listener, login, proxy);
        mediator.initializeFlow();

        // The refusal error comes first, then false for the licence check.
        TILicenseError error = (TILicenseError) results.get(0);
        assertEquals(LicenseErrorCode.SIGN_IN_REFUSED, error.getErrorCode());
        assertEquals(LicenseErrorAction.CLOSE_ACTION, error.getErrorAction());
        assertEquals(Boolean.FALSE, results.get(1));
        // After the refused sign-in no entitlement is held, and release returns null.
        assertNull(mediator.getEntitlementInformation());
        assertNull(mediator.releaseLicenseFlow());
    }
}
