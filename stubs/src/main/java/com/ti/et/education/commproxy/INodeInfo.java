// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

import com.ti.et.education.commproxy.info.INodeFilesInfo;
import com.ti.et.education.commproxy.info.INodeSWVersionsInfo;
import com.ti.et.education.commproxy.info.IWirelessInfo;

/** What a handheld tells about itself. */
public interface INodeInfo {
    String getName();

    String getElectronicId();

    String getSerialNumber();

    byte getNodeTypeCode();

    String getFileSeparator();

    /** The test-mode id the handheld is in; 0 when it is not in test mode. */
    int getPTTID();

    IWirelessInfo getWirelessInfo();

    INodeSWVersionsInfo getNodeSWVersionsInfo();

    INodeFilesInfo getNodeFilesInfo();
}
