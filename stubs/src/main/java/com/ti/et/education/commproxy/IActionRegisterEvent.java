// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/** Told about every finished transfer (see CommProxy.registerTransferListener). */
public interface IActionRegisterEvent {
    void notifyAction(IActionInfo action);
}
