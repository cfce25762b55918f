// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.events;

import com.ti.et.education.commproxy.INodeID;

/** A request a handheld made on its own. */
public class NodeRequestEvent {
    private final INodeID nodeID;

    public NodeRequestEvent(INodeID nodeID) {
        this.nodeID = nodeID;
    }

    public INodeID getNodeID() {
        return nodeID;
    }
}
