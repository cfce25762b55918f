// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/** Restrictions a handheld applies while in test mode. */
public interface IPressToTestSettings {
    boolean isLimitGeometry();

    boolean isDisableFunctionConicGrabMove();

    boolean isDisableVector();

    boolean isDisableIsPrime();

    boolean isDisableDifferential();

    boolean isDisableInequal();

    boolean isDisable3D();

    boolean isDisableImplicitGraphing();

    boolean isLimitTrigonometric();

    boolean isDisableLogbx();

    boolean isDisablePolynomial();

    boolean isDisableNsolver();

    int getAngle();

    boolean isDisableSliders();

    boolean isDisableCAS();

    boolean isDisableExact();

    int getExamCode();
}
