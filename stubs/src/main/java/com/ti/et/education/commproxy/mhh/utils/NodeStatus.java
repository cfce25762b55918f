// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.mhh.utils;

/** Where a handheld stands in a device manager's run. */
public enum NodeStatus {
    QUEUED, WORKING, SUCCESS, FAILURE
}
