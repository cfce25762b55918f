/*
 * Carries dragged files as a list of IFile objects, built either from a File or IFile list or by
 * reading an incoming Transferable in this order: device file list, then Java file list, then
 * IFile flavor. getTransferData and isDataFlavorSupported apply the same device-type rules as the
 * other transferable in this package. So for device type 1 the Java file list flavor can still be
 * requested and served, though it is not advertised. Read errors in the first two constructor
 * branches are logged at SEVERE and leave fileList null.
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

/**
 * Mac variant of TransferableObject whose getTransferDataFlavors never
 * offers the java file list flavor.
 */
public class TransferableObjectMac implements Transferable {

    private static final Logger LOG = Logger.getLogger(TransferableObjectMac.class.getName());

    /**
     * Defined separately here, but built from the same class and name as the other transferable's
     * flavor, so DataFlavor.equals treats the two as the same flavor.
     */
    public static final DataFlavor IFILE_FLAVOR = new DataFlavor(IFile.class,
            "IFile");

    /**
     * Null when the input was empty or of an unhandled type, when the Transferable offered none of
     * the three flavors, or after a read error in the device or Java file list branch.
     */
    private List<IFile> fileList = null;

    /**
     * Constructor, transferable files can be File or IFile
     */
    public TransferableObjectMac(List fileList) {

        // The first element alone decides the branch, and every element is then cast to that same
        // type.
        if (fileList.size() > 0) {
            if (fileList.get(0) instanceof File) {
                this.fileList = new ArrayList<IFile>();
                for (int i = 0; i < fileList.size(); i++) {
                    File f = (File) fileList.get(i);
                    // Each File is wrapped as a host-side IFile using its absolute path.
                    this.fileList.add(FileManagementFactory
                            .hostFileFactory(f.getAbsolutePath()));
                }
            } else if (fileList.get(0) instanceof IFile) {
                // Keeps the caller's list reference rather than a copy.
                this.fileList = fileList;
            } else {
                // doesnt support this
                LOG.log(Level.SEVERE, "Does not support this");

            }
        }
    }

    /**
     * A source offering several flavors is read by whichever check comes first, the device file
     * list flavor taking priority.
     */
    public TransferableObjectMac(Transferable tr) {
        if (tr
                .isDataFlavorSupported(DeviceFileList.DEVICEFILELISTFLAVOR)) {
            try {
                fileList = new ArrayList<IFile>();
                List ipxFileList = (List) tr
                        .getTransferData(DeviceFileList.DEVICEFILELISTFLAVOR);
                for (int i = 0; i < ipxFileList.size(); i++) {
                    IPXFile f = (IPXFile) ipxFileList.get(i);
                    // createFromIPXFile turns each device entry into an IFile.
                    fileList.add(FileManagementFactory.getFileManagement().createFromIPXFile(f));
                }
            } catch (UnsupportedFlavorException e) {
                LOG.log(Level.SEVERE, "Unsupported Flavor, not an DeviceFileList " + e);
                // The partly filled list is discarded on error.
                fileList = null;
            } catch (IOException e) {
                LOG.log(Level.SEVERE, "IO Exception " + e);
                fileList = null;
            }
        } else if (tr
                .isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            try {
                fileList = new ArrayList<IFile>();
                List lFileList = (List) tr.getTransferData(DataFlavor.javaFileListFlavor);
                // A null result from the source leaves an empty, non-null list.
                if(lFileList != null)
                for (int i = 0; i < lFileList.size(); i++) {
                    File f = (File) lFileList.get(i);
                    fileList.add(FileManagementFactory.hostFileFactory(f.getAbsolutePath()));
                }
            } catch (UnsupportedFlavorException e) {
                LOG.log(Level.SEVERE, "Unsupported Flavor, not an JavaFileList " + e);
                fileList = null;
            } catch (IOException e) {
                LOG.log(Level.SEVERE, "IO Exception " + e);
                fileList = null;
            }
        }
        else if (tr.isDataFlavorSupported(IFILE_FLAVOR)) {
            try{
                fileList = new ArrayList<IFile>();
                // Copies the elements into a new list owned by this object.
                for (IFile ifile : (List<IFile>) tr
                        .getTransferData(IFILE_FLAVOR)) {
                    fileList.add(ifile);
                }
            }
       catch(UnsupportedFlavorException e){
           LOG.log(Level.SEVERE, e.getMessage(), e);
       }
       catch(IOException e){
           LOG.log(Level.SEVERE, e.getMessage(), e);
       }
        }
    }

    /**
     * Returns File objects built from full paths for device type 1, device-explorer entries for
     * any device type other than 2, or the stored list for the IFile flavor. Anything else yields
     * null.
     */
    public Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException, IOException {

        // Example: the first file has device type 1 and the Java file list flavor is asked for;
        // each IFile's full path becomes one File in the returned list.
        if (flavor.equals(DataFlavor.javaFileListFlavor)
                && fileList.size() > 0
                && fileList.get(0).getDevice().getDeviceType() == 1) {
            // export to OS files
            List files = new ArrayList(fileList.size());
            for (int i = 0; i < fileList.size(); i++) {
                files.add(new File(fileList.get(i).getFullPath()));
            }
            return files;
        } else if (flavor.equals(DeviceFileList.DEVICEFILELISTFLAVOR)
                && fileList.size() > 0
                && fileList.get(0).getDevice().getDeviceType() != 2) {
            // export to device explorer
            List files = new ArrayList();
            for (int i = 0; i < fileList.size(); i++) {
                files.add(fileList.get(i).createFromIFile());
            }
            return files;
        } else if (flavor.equals(IFILE_FLAVOR)) {
            // export within ET
            return fileList;
        }
        // Unmatched flavors and failed device checks give null rather than an exception.
        return null;
    }

    public DataFlavor[] getTransferDataFlavors() {
        // Both branches return the IFile flavor followed by the device file list flavor, so the
        // device type does not change the result.
        if(fileList != null && fileList.size()>0 && fileList.get(0).getDevice().getDeviceType()==3)
            return new DataFlavor[] { IFILE_FLAVOR, DeviceFileList.DEVICEFILELISTFLAVOR };
        else
            return new DataFlavor[] { IFILE_FLAVOR,
                DeviceFileList.DEVICEFILELISTFLAVOR };
    }

    /**
     * The IFile flavor is always accepted. The other two depend on fileList being non-null and on
     * the first file's device type, matching getTransferData.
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
     * The same list object the IFile flavor returns; it may be null.
     */
    public List<IFile> getFileList(){
        return fileList;
    }

}
