// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.utils;

import com.ti.et.education.commproxy.IPressToTestSettings;
import com.ti.et.education.commproxy.ISettings;

/** Sample settings for trying the device managers out. */
public class CommproxyUtils {

    /** Document settings with the first choice of every setting. */
    public static ISettings getDummySettingsData() {
        return new ISettings() {
            public int getDisplayDigits() { return 0; }
            public int getAngle() { return 0; }
            public int getExponentialFormat() { return 0; }
            public int getComplexFormat() { return 0; }
            public int getExactOrApproximate() { return 0; }
            public int getVectorFormat() { return 0; }
            public int getBase() { return 0; }
            public int getUnitSystem() { return 0; }
            public int getCASAndExactMode() { return 0; }
        };
    }

    /** Test-mode settings with every restriction on and angles in degrees. */
    public static IPressToTestSettings getDummyPTTSettingsData() {
        return new IPressToTestSettings() {
            public boolean isLimitGeometry() { return true; }
            public boolean isDisableFunctionConicGrabMove() { return true; }
            public boolean isDisableVector() { return true; }
            public boolean isDisableIsPrime() { return true; }
            public boolean isDisableDifferential() { return true; }
            public boolean isDisableInequal() { return true; }
            public boolean isDisable3D() { return true; }
            public boolean isDisableImplicitGraphing() { return true; }
            public boolean isLimitTrigonometric() { return true; }
            public boolean isDisableLogbx() { return true; }
            public boolean isDisablePolynomial() { return true; }
            public boolean isDisableNsolver() { return true; }
            public int getAngle() { return 0; }
            public boolean isDisableSliders() { return true; }
            public boolean isDisableCAS() { return true; }
            public boolean isDisableExact() { return true; }
            public int getExamCode() { return 0; }
        };
    }
}
