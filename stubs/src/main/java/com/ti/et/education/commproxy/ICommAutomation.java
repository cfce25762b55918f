// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/** Test hooks: makes a handheld send one of its files to the computer; failures are only logged. */
public interface ICommAutomation {
    void tellNodeToSendFile(INodeID nodeID, String path);
}
