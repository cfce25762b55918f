// Stand-in for the maker's licence and sign-in server, which cannot be reached from here.
// It refuses every request: no sign-in, refresh or release is ever granted.
package com.ti.et.phoenix.license.mediator;

import com.ti.et.phoenix.license.config.LicenseFeatureName;
import com.ti.et.phoenix.license.errors.LicenseErrorCode;
import com.ti.et.phoenix.license.errors.LicenseRefusedException;
import com.ti.et.phoenix.license.model.EntitlementInformation;

final class LicenseServer {

    private static final String REFUSAL = "The licence server is not available";

    private LicenseServer() {
    }

    static EntitlementInformation signIn(String hardwareId, LicenseFeatureName feature) throws LicenseRefusedException {
        throw new LicenseRefusedException(LicenseErrorCode.SIGN_IN_REFUSED, REFUSAL);
    }

    static EntitlementInformation refresh(EntitlementInformation held) throws LicenseRefusedException {
        throw new LicenseRefusedException(LicenseErrorCode.REFRESH_REFUSED, REFUSAL);
    }

    static void release(EntitlementInformation held) throws LicenseRefusedException {
        throw new LicenseRefusedException(LicenseErrorCode.RELEASE_REFUSED, REFUSAL);
    }
}
