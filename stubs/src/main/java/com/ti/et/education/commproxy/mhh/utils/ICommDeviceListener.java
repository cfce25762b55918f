// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.mhh.utils;

/** Told as handhelds move through a device manager's queue, working, success and failure lists. */
public interface ICommDeviceListener {
    void queueNodeAdded(IMHHNodeID node);

    void queueNodeRemoved(IMHHNodeID node);

    void workingNodeAdded(IMHHNodeID node);

    void workingNodeRemoved(IMHHNodeID node);

    void successNodeAdded(IMHHNodeID node);

    void successNodeRemoved(IMHHNodeID node);

    void failureNodeAdded(IMHHNodeID node);

    void failureNodeRemoved(IMHHNodeID node);

    void mhhNodeConnected(IMHHNodeID node);

    void mhhNodeDisconnected(IMHHNodeID node);
}
