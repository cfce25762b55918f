package com.ti.et.lb;

import com.ti.eps.pxconnect.ext.PXConnectExternalAPI;
import com.ti.eps.pxconnect.gui.deviceExplorer.DragSourceAdapter;
import com.ti.eps.pxconnect.gui.deviceExplorer.JavaFileList;
import com.ti.et.DnD.TransferableObject;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.lb.exports.ILBDragAndDropHelper;
import com.ti.et.lb.gui.LBContainer;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;

/**
 * This class presents the drag and drop APIs for the Lesson Bundle component.
 * It really is just groups all together and abstracts the creation of these object
 */

class LBDragAndDropHelper implements ILBDragAndDropHelper {
	private static final Logger LOG = Logger.getLogger(LBDragAndDropHelper.class.getName());
	
	/**
	 * Verifies if the data that is being dropped in the data can be dropped in the Lesson Bundle window
	 * @param transferable The data to be dropped
	 * @param lbContainer The Lesson Bundle that the data is being dropped on
	 *
	 * @return true if the data being transfered is in a format that is supported by the viewer and is not the
	 * currently opened lesson bundle file
	 * @see com.ti.et.lb.exports.ILBDragAndDropHelper#isTransferableValid(java.awt.datatransfer.Transferable, com.ti.et.lb.gui.LBContainer)
	 */
	@SuppressWarnings("unchecked")
	public boolean isTransferableValid(Transferable transferable, LBContainer lbContainer) {
		// Wrapping the transferable gives access to TransferableObject.IFILE_FLAVOR, which is how
		// files dragged from inside the application arrive.
		TransferableObject transfer = new TransferableObject(transferable);

		IFile[] dragData = null;
		IFile dest = (IFile)lbContainer.getBundle();
		
		if (transfer.isDataFlavorSupported(TransferableObject.IFILE_FLAVOR)) {
			ArrayList<Object> data = null;
			try {
				data = (ArrayList<Object>) transfer.getTransferData(TransferableObject.IFILE_FLAVOR);
			} catch (UnsupportedFlavorException e) {
				LOG.log(Level.SEVERE, "Drag on Lesson Bundle Window", e);
			} catch (IOException e) {
				LOG.log(Level.SEVERE, "Drag on Lesson Bundle Window", e);
			}
			// Data is null when reading the flavor failed; the failure is logged above and the
			// drop is refused.
			if(data == null)
				return false;
			
			int i=0;
			// Only IFile entries are copied, in their original order, packed from the start of the
			// array.
			dragData = new IFile[data.size()];
			for (Object file :data)
				if(file instanceof IFile) {
					dragData[i] = (IFile) file;
					i++;
				}
			dragData = Arrays.copyOf(dragData, i);
		}
		
		// The drop is allowed when file management does not reject the dragged files and none of
		// them is the bundle itself. PXConnectExternalAPI can also accept the transferable on its
		// own.
		return ((!FileManagementFactory.getFileManagement().shouldWeReject(dragData))  && 
				(!isFileOnArray(dest, dragData)))  || 
				PXConnectExternalAPI.getInstance().isTransferableValid(transferable);
	}

	/**
	 * Creates a Transferrable that contains the java.io.Files in the file list
	 * @param files
	 * @return a Transferrable object
	 */
	public Transferable createTransferableFileList(List<File> files) {
		return new JavaFileList(files);
	}
	
    /**
     * Creates a drag adapter that uses an {@link ILBDragAndDropHelper} to do all drag operations
     * @param table
     * @param dragType
     * @return LBDragSourceAdapter object
     */
    public DragSourceAdapter createLBDragSourceAdapter(JTable table, int dragType) {
    	return new LBDragSource(table, dragType, this);
    }
    
    /**
     * Creates a DropTargetListener to be attached to the appropriate components so that drops can be performed
     * @param lbContainer the LBContainer that represents the window that drops are allowed on
     * @return a DropTargetListener object
     */
    public DropTargetListener createLBDropTargetListener(LBContainer lbContainer) {
    	return new LBDropTargetAdapter(lbContainer,this);
    }

	/**
	 * Utility method to determine if the passed in IFile is in the passed in array
	 * @param dest the file to match
	 * @param dragData the array to match against
	 * @return true if in array
	 */
	private boolean isFileOnArray(IFile dest, IFile[] dragData) {
		for (IFile file : dragData) {
			// Files are matched by full path, not by object identity, so a different IFile for the
			// open bundle still counts as a match.
			if(dest.getFullPath().equals(file.getFullPath()))
				return true;
		}
		return false;
	}
}
