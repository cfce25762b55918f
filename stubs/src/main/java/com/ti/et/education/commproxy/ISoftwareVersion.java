// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/** A four part software version. */
public interface ISoftwareVersion {
    int getMajor();

    int getMinor();

    int getPatch();

    int getBuild();
}
