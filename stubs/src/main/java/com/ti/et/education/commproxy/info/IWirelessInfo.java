// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.info;

/** How a handheld is linked to the computer. */
public interface IWirelessInfo {
    enum WirelessType { WT_NONE, USB, PRD_CRADLE, CR_CRADLE, WMA, WMAV2 }

    WirelessType getWirelessType();

    int getCradleId();
}
