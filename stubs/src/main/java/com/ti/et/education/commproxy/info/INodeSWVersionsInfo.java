// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.info;

import com.ti.et.education.commproxy.ISoftwareVersion;

/** The software a handheld runs. */
public interface INodeSWVersionsInfo {
    ISoftwareVersion getVersion();
}
