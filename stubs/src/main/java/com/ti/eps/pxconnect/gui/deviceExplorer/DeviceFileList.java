// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.gui.deviceExplorer;

import com.ti.eps.pxconnect.app.IPXFile;

import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;

/** Files dragged from or to the explorer; DEVICEFILELISTFLAVOR carries such a list. */
public class DeviceFileList extends ArrayList<IPXFile> {
    private static final long serialVersionUID = 1L;

    public static final DataFlavor DEVICEFILELISTFLAVOR = new DataFlavor(DeviceFileList.class, "Device file list");
}
