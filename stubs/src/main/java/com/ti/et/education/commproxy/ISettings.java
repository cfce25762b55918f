// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/** Document settings sent to a handheld. */
public interface ISettings {
    int getDisplayDigits();

    int getAngle();

    int getExponentialFormat();

    int getComplexFormat();

    int getExactOrApproximate();

    int getVectorFormat();

    int getBase();

    int getUnitSystem();

    int getCASAndExactMode();
}
