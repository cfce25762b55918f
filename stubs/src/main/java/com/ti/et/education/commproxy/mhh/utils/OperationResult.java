// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.mhh.utils;

/** The last step or outcome of a command on one handheld. */
public enum OperationResult {
    SENDING_REQUEST, VERIFYING_RESULT, WAITING_FOR_REBOOT, SUCCESS, NETWORK_ERROR, UNSUPPORTED_REQUEST, HHOLDSW, REQUEST_FAILED
}
