// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/** Told when handhelds connect and disconnect. */
public interface INodeConnectionListener {
    void nodeConnected(INodeID iNodeID);

    void nodeDisconnected(INodeID iNodeID);

    void unsupportedNodeConnected(IUnsupportedNodeID iNodeID);

    void unsupportedNodeDisconnected(IUnsupportedNodeID iNodeID);
}
