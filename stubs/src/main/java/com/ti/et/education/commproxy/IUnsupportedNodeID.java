// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/** A connected device of a kind the program cannot work with. */
public interface IUnsupportedNodeID {
    byte getNodeTypeCode();
}
