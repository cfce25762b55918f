// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/** Told how far a transfer to a handheld has got. */
public interface IProgressListener {
    void progress(INodeID nodeID, int percentage);
}
