// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/** Told when a handheld network interface has started, or failed to. */
public interface NspireNetworkInterfaceAvailabilityListener {
    void nspireNetworkInterfaceAvailable(ICommProxy commProxy);

    void nspireNetworkInterfaceInitException(String className, Throwable cause);
}
