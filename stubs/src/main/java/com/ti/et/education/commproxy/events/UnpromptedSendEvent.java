// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.events;

import com.ti.et.education.commproxy.INodeID;

/**
 * A handheld sent a file without being asked; the file has been received into a local file
 * (getActualFilepath), and getOriginalFolderName/getOriginalFilename tell where it lay on the
 * handheld.
 */
public class UnpromptedSendEvent extends NodeRequestEvent {
    private final String actualFilepath;
    private final String originalFolderName;
    private final String originalFilename;

    public UnpromptedSendEvent(INodeID nodeID, String actualFilepath, String originalFolderName,
            String originalFilename) {
        super(nodeID);
        this.actualFilepath = actualFilepath;
        this.originalFolderName = originalFolderName;
        this.originalFilename = originalFilename;
    }

    public String getActualFilepath() {
        return actualFilepath;
    }

    public String getOriginalFolderName() {
        return originalFolderName;
    }

    public String getOriginalFilename() {
        return originalFilename;
    }
}
