// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;

/** Test hooks: makes a handheld send one of its files to the computer. */
public interface ICommAutomation {
    void tellNodeToSendFile(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException;
}
