/*
 * Carries a set of dragged files as a list of IFile objects and converts them back out for a drop
 * target. Both constructors fill the single fileList field. One takes a plain list of File or
 * IFile. The other reads an incoming Transferable, trying the device file list flavor first, then
 * the Java file list flavor, then the IFile flavor. The Transferable methods then read that list.
 * Which conversions succeed depends only on the device type of the first file, so a mixed list is
 * handled as if every file were like its first entry.
 */
package com.ti.et.DnD;

import com.ti.eps.pxconnect.app.IPXFile;
import com.ti.eps.pxconnect.gui.deviceExplorer.DeviceFileList;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.factory.FileManagementFactory;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TransferableObject implements Transferable {
    
    private static final Logger LOG = Logger.getLogger(TransferableObject.class.getName());

    /**
     * Flavor for passing the IFile list between components of this program. getTransferData
     * answers it with the stored list itself.
     */
    public static final DataFlavor IFILE_FLAVOR = new DataFlavor(IFile.class,
            "IFile");

    /**
     * Stays null for an empty input list, an element type that is neither File nor IFile, or a
     * Transferable offering none of the three flavors. It is also set back to null after a read
     * error in the device or Java file list branch.
     */
    private List<IFile> fileList = null;

    /**
     * Constructor, transferable files can be File or IFile
     */
    public TransferableObject(List fileList) {

        // Only the first element picks the branch, and every element is then cast to that same
        // type.
        if (fileList.size() > 0) {
            if (fileList.get(0) instanceof File) {
                this.fileList = new ArrayList<IFile>();
                for (int i = 0; i < fileList.size(); i++) {
                    File f = (File) fileList.get(i);
                    // Each File becomes a host-side IFile built from its absolute path.
                    this.fileList.add(FileManagementFactory
                            .hostFileFactory(f.getAbsolutePath()));
                }
            } else if (fileList.get(0) instanceof IFile) {
                // The caller's list reference is stored as is, so later changes to it show through
                // this object.
                this.fileList = fileList;
            } else {
                // doesnt support this
                LOG.log(Level.SEVERE, "Does not support this");

            }
        }
    }

    /**
     * The order of the checks sets precedence: a source that offers both the device flavor and the
     * Java file list flavor is read as device files.
     */
    public TransferableObject(Transferable tr) {
        if (tr
                .isDataFlavorSupported(
                        DeviceFileList.DEVICEFILELISTFLAVOR)) {
            try {
                fileList = new ArrayList<IFile>();
                List ipxFileList = (List) tr.getTransferData(
                                DeviceFileList.DEVICEFILELISTFLAVOR);
                for (int i = 0; i < ipxFileList.size(); i++) {
                    IPXFile f = (IPXFile) ipxFileList.get(i);
                    // Each IPXFile is converted through the file management's createFromIPXFile.
                    fileList.add(FileManagementFactory.getFileManagement().createFromIPXFile(f));
                }
            } catch (UnsupportedFlavorException e) {
                LOG.log(Level.SEVERE, "Unsupported Flavor, not an DeviceFileList " + e);
                // The partly filled list is dropped, so the object ends up holding no files.
                fileList = null;
            } catch (IOException e) {
                LOG.log(Level.WARNING, "IO Exception " + e);
                fileList = null;
            }
        } else if (tr
                .isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            try {
                fileList = new ArrayList<IFile>();
                List lFileList = (List) tr.getTransferData(DataFlavor.javaFileListFlavor);
                // A null transfer result leaves fileList empty but non-null.
                if(lFileList != null)
                for (int i = 0; i < lFileList.size(); i++) {
                    File f = (File) lFileList.get(i);
                    fileList.add(FileManagementFactory.hostFileFactory(f.getAbsolutePath()));
                }
            } catch (UnsupportedFlavorException e) {
                LOG.log(Level.SEVERE, "Unsupported Flavor, not an JavaFileList " + e);
                fileList = null;
            } catch (IOException e) {
                LOG.log(Level.WARNING, "IO Exception " + e);
                fileList = null;
            }
        }
        else if (tr
                .isDataFlavorSupported(IFILE_FLAVOR)) {
            try{
                fileList = new ArrayList<IFile>();
            // The elements are copied into a new list rather than keeping the source's list
            // object.
            for (IFile ifile : (List<IFile>) tr
                    .getTransferData(IFILE_FLAVOR)) {
                fileList.add(ifile);
            }
            }
            catch(UnsupportedFlavorException e){
                LOG.log(Level.SEVERE, e.getMessage(), e);
            }
            catch(IOException e){
                LOG.log(Level.WARNING, e.getMessage(), e);
            }
       }
    }

    /**
     * Three conversions are possible: to java.io.File objects built from full paths when the
     * device type is 1, to device-explorer entries via createFromIFile when the device type is
     * anything but 2, or the IFile list itself. Every other flavor or failed condition returns
     * null instead of throwing.
     */
    public Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException, IOException {

        // Example: asking for javaFileListFlavor when the first file has device type 2 fails this
        // test. It also matches neither later flavor, so the method returns null.
        if (flavor.equals(DataFlavor.javaFileListFlavor)
                && fileList.size() > 0
                && fileList.get(0).getDevice().getDeviceType() == 1) {
            // transfer to OS files
            List files = new ArrayList(fileList.size());
            for (int i = 0; i < fileList.size(); i++) {
                files.add(new File(this.fileList.get(i).getFullPath()));
            }
            return files;
        } else if (flavor.equals(DeviceFileList.DEVICEFILELISTFLAVOR)
                && fileList.size() > 0
                && fileList.get(0).getDevice().getDeviceType() != 2) {
            // transfer to device viewer
            List files = new ArrayList();
            for (int i = 0; i < fileList.size(); i++) {
                files.add(fileList.get(i).createFromIFile());
            }
            return files;
        } else if (flavor.equals(IFILE_FLAVOR)) {
            // This is the internal list, so the receiver shares it with this object.
            return this.fileList;
        }
        return null;
    }

    /**
     * When the first file has device type 3, the Java file list flavor is left out. In every other
     * case, including a null or empty list, all three flavors are offered.
     */
    public DataFlavor[] getTransferDataFlavors() {
        if(fileList != null && fileList.size()>0 && fileList.get(0).getDevice().getDeviceType()==3)
            return new DataFlavor[] { IFILE_FLAVOR, DeviceFileList.DEVICEFILELISTFLAVOR };
        else
            return new DataFlavor[] { DataFlavor.javaFileListFlavor, IFILE_FLAVOR, DeviceFileList.DEVICEFILELISTFLAVOR };
    }

    /**
     * Uses the same device-type tests as getTransferData but without the size check. The IFile
     * flavor is always reported as supported; the other two only when fileList is non-null and its
     * first file's type fits.
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // export to OS
        if (flavor.equals(DataFlavor.javaFileListFlavor) && fileList != null
                && fileList.get(0).getDevice().getDeviceType() == 1
                // export to device explorer
                || flavor.equals(DeviceFileList.DEVICEFILELISTFLAVOR) && fileList != null
                && fileList.get(0).getDevice().getDeviceType() != 2
                // export inside ET
                || flavor.equals(IFILE_FLAVOR)) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns the same list the IFile flavor hands out; it is null when construction found nothing
     * usable.
     */
    public List<IFile> getFileList(){
        return fileList;
    }

}
