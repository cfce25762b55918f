// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/** Connection counts kept for one handheld. */
public interface IStatisticalObject {
    INodeID getNodeId();

    int getConnections();

    int getDisconnections();

    int getLogins();

    int getConnectionFails();

    int getLoginFails();
}
