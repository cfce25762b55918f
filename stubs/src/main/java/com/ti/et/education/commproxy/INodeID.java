// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/** Identifies one connected handheld. */
public interface INodeID {
    String getIDDisplayString();

    byte getNodeTypeCode();
}
