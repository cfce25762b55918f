// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.ext;

import com.ti.eps.pxconnect.app.PXDevice;

import java.io.IOException;

/**
 * A Saveable that does nothing, with the handheld, folder and file name the document was saved to
 * or opened from.
 */
public class SaveableAdapter implements Saveable {
    private PXDevice handheld;
    private String handheldFolderPath = "/";
    private String handheldFilename = "";

    public void save(String fileName) throws IOException {
    }

    public void open(String fileName) throws IOException {
    }

    public boolean isAlreadyOpen() {
        return false;
    }

    public void saveComplete(int statusCode) {
    }

    public boolean isReadOnly() {
        return false;
    }

    public void setReadOnly(boolean readOnly) {
    }

    /** The handheld the document belongs to; null for a document of the computer. */
    public PXDevice getHandheld() {
        return handheld;
    }

    public void setHandheld(PXDevice handheld) {
        this.handheld = handheld;
    }

    public String getHandheldFolderPath() {
        return handheldFolderPath;
    }

    public void setHandheldFolderPath(String handheldFolderPath) {
        this.handheldFolderPath = handheldFolderPath;
    }

    public String getHandheldFilename() {
        return handheldFilename;
    }

    public void setHandheldFilename(String handheldFilename) {
        this.handheldFilename = handheldFilename;
    }
}
