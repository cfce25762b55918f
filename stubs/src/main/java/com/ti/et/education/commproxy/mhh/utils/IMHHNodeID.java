// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.mhh.utils;

import com.ti.et.education.commproxy.INodeID;

/** A handheld in a device manager's run, with its state. */
public interface IMHHNodeID {
    INodeID getNodeID();

    NodeStatus getStatus();

    OperationResult getOperationResult();

    int getRetries();
}
