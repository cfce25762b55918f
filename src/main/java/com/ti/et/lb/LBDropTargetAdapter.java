package com.ti.et.lb;

import com.ti.et.DnD.TransferableObject;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IStatus;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.lb.exports.ILBDragAndDropHelper;
import com.ti.et.lb.gui.LBContainer;
import com.ti.et.lb.implementation.LessonBundlePXHostFile;
import com.ti.et.myfilesws.view.FileManagementUIWrapper;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is used to accept drop events that happen on a Lesson Bundle window.
 */
 class LBDropTargetAdapter implements DropTargetListener {
	private static final Logger LOG = Logger.getLogger(LBDropTargetAdapter.class.getName());
	 
	private LBContainer lbContainer = null;
	/** The object that creates objects of type Trasnferable to be used in drag and drop operations */
    private ILBDragAndDropHelper dragAndDropAPI;
	 
	 public LBDropTargetAdapter(LBContainer container, ILBDragAndDropHelper dragAndDropAPI) {
		  lbContainer = container;
		  this.dragAndDropAPI = dragAndDropAPI;
	  }

	/**
	 * Verifies if the data that is being dropped in the drop target can be dropped in the container
	 * @param event The drop target event that has the transfer data
	 */
	@SuppressWarnings("unchecked")
	public void dragEnter(DropTargetDragEvent event) {
		Transferable transferable = event.getTransferable();
		
		try {
			// Plain OS file lists skip isTransferableValid. Only folders are checked, and one
			// folder is enough to reject the whole drag.
			if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				for (File file: (List<File>)transferable.getTransferData(DataFlavor.javaFileListFlavor)){
					if(file.isDirectory()){
						event.rejectDrag();
					}
				}
			}
			else if(!dragAndDropAPI.isTransferableValid(transferable,lbContainer)) {
				event.rejectDrag();
			}
		} catch (Exception e) {
			// Any failure is only logged, so the drag is not rejected here.
			LOG.log(Level.SEVERE, e.getMessage(), e);			
		}
	}

	/**
	 * @param event
	 */
	public void dragExit(DropTargetEvent event) {
		//Nothing to do here
	}

	/**
	 * @param event
	 */
	public void dragOver(DropTargetDragEvent event) {
		//Nothing to do here
	}

	/**
	 * @param event
	 */
	public void dropActionChanged(DropTargetDragEvent event) {
		//Nothing to do here
	}

	/**
	 * Copies or moves the dropped files (folders excluded) into the lesson bundle
	 * @param event the drop event that has the transfer data
	 */
	@SuppressWarnings("unchecked")
	public void drop(DropTargetDropEvent event) {
		LOG.finest("drop event received");
		// In read-only mode the drop is neither accepted nor completed.
		if(!lbContainer.isReadOnlyMode()){
			// The drop must be accepted before the transfer data can be read from it.
			event.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
			// Get access to the transfer claas
			TransferableObject transfer = new TransferableObject(event.getTransferable());

			IFile[] dragData = null;
			try {
				if (transfer.isDataFlavorSupported(TransferableObject.IFILE_FLAVOR)) {
					ArrayList<Object> data = (ArrayList<Object>) transfer.getTransferData(TransferableObject.IFILE_FLAVOR);
					if(data == null)
						return;
					ArrayList<IFile> newData = new ArrayList<IFile>();
					for (Object dataObject : data) {
						if(dataObject instanceof IFile) {
							// Folders are left out, so a drop made only of folders gives an empty
							// array rather than null.
							if(! ((IFile)dataObject).isFolder()){
								newData.add((IFile) dataObject);
							}
						}
					}
					dragData = new IFile[newData.size()];
					dragData = newData.toArray(dragData);
				}
			} catch(UnsupportedFlavorException e) {
				LOG.log(Level.SEVERE, e.getMessage(), e);
			} catch(IOException e) {
				LOG.log(Level.SEVERE, e.getMessage(), e);			
			} catch (FileManagementException e) {
				LOG.log(Level.SEVERE, e.getMessage(), e);			
			}

			// dragData stays null when the IFILE flavor is absent or could not be read, for
			// example with a plain OS file list.
			if (dragData != null) {
				IFile dest = null;
				// The destination comes from the bundle if it is an IFile, or from the full path
				// of a LessonBundlePXHostFile. Any other bundle type leaves it null.
				if(lbContainer.getBundle() instanceof IFile)
					dest = (IFile)lbContainer.getBundle();
				else {
					if (lbContainer.getBundle() instanceof LessonBundlePXHostFile)
						dest = FileManagementFactory.hostFileFactory(((LessonBundlePXHostFile)lbContainer.getBundle()).getFullPath());
					}

				FileManagementUIWrapper.getInstance().addListener(new FileManagementUIWrapper.FileManagementUIWrapperListener() {
					public void errorOccurred(IStatus result) {
						// Errors are ignored
					}	
				});
				
				// The first file's device decides for the whole drop. Only a MOVE action on a
				// non-empty list, whose device type is not 3, moves files; everything else is
				// copied.
				if (event.getDropAction() == DnDConstants.ACTION_MOVE && dragData.length > 0 &&
						dragData[0].getDevice().getDeviceType() != 3) {
					FileManagementUIWrapper.getInstance().moveFiles(dragData, dest);
					LOG.info("MOVING Files to: "  + dest);
					
				} else {

					FileManagementUIWrapper.getInstance().copyFiles(dragData, dest);
					LOG.info("COPYNG Files to: "  + dest);
				}
				
				// The window is refreshed before listeners hear "ADD_FILE", so they see the
				// updated content.
				lbContainer.refresh();
				lbContainer.notifyListeners("ADD_FILE");				
			} else {
				LOG.severe("Files to drop are null dest!!");
			}
		
			// The drop is reported as successful even when nothing was copied or moved.
			event.dropComplete(true);
		}
	}
	 
	 /**
	  * Logs the dropped document and reports it if it does not exist
	  */
	 public static void openDocument(String fileName) {
		 // Nothing is opened here; the method only logs the name and reports a missing file.
		 File temp = new File(fileName);
		 LOG.info("File Dropped in viewer, Opening..." + fileName);
		 if(!temp.exists()){
			 LOG.severe("documentOpen failed " + fileName + " invalid? ");
		 }
	 }


}
