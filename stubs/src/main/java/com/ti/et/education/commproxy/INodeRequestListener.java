// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

import com.ti.et.education.commproxy.events.NodeRequestEvent;

/** Told when a handheld asks something of the computer on its own, e.g. sends a file. */
public interface INodeRequestListener {
    void requestFromDevice(NodeRequestEvent event);
}
