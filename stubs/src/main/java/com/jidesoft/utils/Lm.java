// Stand-in for com.jidesoft.utils.Lm, the licence key check of the commercial JIDE packages,
// which this project does not ship. It holds no key and verifies none.
package com.jidesoft.utils;

import java.util.logging.Logger;

public class Lm {

    private static final Logger LOG = Logger.getLogger(Lm.class.getName());

    private Lm() {
    }

    /**
     * Notes that the given key is not verified; the stand-in components depend on no licence.
     */
    public static void verifyLicense(String companyName, String projectName, String licenseKey) {
        LOG.info("Licence key for " + projectName + " of " + companyName + " is not verified: no licensed library is present.");
    }
}
