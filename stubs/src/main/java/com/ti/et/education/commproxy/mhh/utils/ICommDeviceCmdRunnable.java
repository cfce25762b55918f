// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.mhh.utils;

/** A command a device manager runs for one handheld. */
public interface ICommDeviceCmdRunnable extends Runnable {
    /** Asks the command to end its retries. */
    void stop();
}
