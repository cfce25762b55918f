// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.mhh.utils;

import com.ti.et.education.commproxy.IPressToTestSettings;

/**
 * Turns test-mode settings into the restriction flags a handheld takes. The flags are, in order:
 * limit geometry, disable function/conic grab-move, vector, isPrime, differential, inequality, 3D,
 * implicit graphing, limit trigonometry, logbx, polynomial, CAS, exact, degree angle, nsolve,
 * sliders. In the packed value each flag takes one bit from bit 0 up, with one unused bit after
 * flag 9 and one after flag 10.
 */
public class PressToTestSettingsParser {
    private static final int FLAG_COUNT = 16;
    private final IPressToTestSettings settings;

    public PressToTestSettingsParser() {
        this(null);
    }

    public PressToTestSettingsParser(IPressToTestSettings settings) {
        this.settings = settings;
    }

    /** The restriction flags of the settings; all false without settings. */
    protected boolean[] getPttRestrictions() {
        if (settings == null) {
            return new boolean[FLAG_COUNT];
        }
        return new boolean[] { settings.isLimitGeometry(), settings.isDisableFunctionConicGrabMove(),
                settings.isDisableVector(), settings.isDisableIsPrime(), settings.isDisableDifferential(),
                settings.isDisableInequal(), settings.isDisable3D(), settings.isDisableImplicitGraphing(),
                settings.isLimitTrigonometric(), settings.isDisableLogbx(), settings.isDisablePolynomial(),
                settings.isDisableCAS(), settings.isDisableExact(), settings.getAngle() == 0,
                settings.isDisableNsolver(), settings.isDisableSliders() };
    }

    /** The restriction flags packed into one value. */
    protected int getRestrictionsValue() {
        boolean[] flags = getPttRestrictions();
        int value = 0;
        int offset = 0;
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                value |= 1 << offset;
            }
            offset++;
            if (i == 9 || i == 10) {
                offset++;
            }
        }
        return value;
    }
}
