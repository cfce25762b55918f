package com.ti.et.phoenix.document.view;

import com.ti.eps.pxconnect.ext.PXConnectExternalAPI;
import com.ti.et.lb.gui.LessonBundleWindow;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.utilities.view.CatalogButton;
import com.ti.et.phoenix.utilities.view.CatalogLabelItem;
import com.ti.et.phoenix.utils.Filename;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Implements a default drop target adapter for nSPIRE.
 *
 * The drop() operation will attempt to open the dropped target objects if the target is recognized
 * and report an unsupported file format otherwise.
 *
 */
public class NspireDropTargetAdapter implements DropTargetListener {

	private static final Logger LOG = Logger.getLogger(NspireDropTargetAdapter.class.getName());
	static  DataFlavor localObjectFlavor;  // Used for catalog items dragged within the JVM
	protected Application mApp = Application.getINSTANCE();
	
	
	static {
        try {
            // If the flavor cannot be built it stays null and later isDataFlavorSupported checks
            // against it may throw; the catch blocks in the listener methods log that.
            localObjectFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType);
        } catch (ClassNotFoundException e) {
    		LOG.log (Level.SEVERE, e.getMessage(), e);
        }
	}

	/**
	 * Constructor
	 */
	public NspireDropTargetAdapter() {
		super();
		
	}	
		
    /**
     * dragEnter
     * @param event - the drag event, rejected if its content cannot be dropped
     */
    public void dragEnter( DropTargetDragEvent event ){
    	
    	Transferable tr = event.getTransferable();
    	
    	try {
    		if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
    	    	List fileList = (List)tr.getTransferData(DataFlavor.javaFileListFlavor);

    	        if ( fileList != null ) {
    	            Iterator iterator = fileList.iterator();  // Get an iterator for the list
    	            while( iterator.hasNext() ){
    	             File file = (File) iterator.next();
    	             // Any single directory in the list rejects the whole drag, even when other
    	             // entries are documents.
    	             if(  file.isDirectory() ) {
    	            	 
    	            	 event.rejectDrag();
    	             }
    	            }
    	        }
    		}	
	    	else if (tr.isDataFlavorSupported(localObjectFlavor)) {
	    		NspireApplication nspireApp = (NspireApplication) Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire");
	    		// Catalog items only make sense with an open window to receive their command, so
	    		// the drag is refused when there is none.
	    		if (nspireApp.getWindowCount()<=0) {
	    			event.rejectDrag();
	    		}
	    	}
	    	else {
		    	//If this is not a file, it might be a PXConnect object.  Lets do some validation on it.
		    	PXConnectExternalAPI API = PXConnectExternalAPI.getInstance();
				Transferable t = event.getTransferable();
				boolean valid = API.isTransferableValid(t);
				// localObjectFlavor was already tested above, so this extra check cannot change
				// the outcome here.
				if (!valid && !t.isDataFlavorSupported(localObjectFlavor)) {
					event.rejectDrag();
				}
	    	}
    	}
		catch (Exception e) {
			LOG.log (Level.SEVERE, e.getMessage(), e);
		}	
    }
			

    /**
     * dragExit
     * @param event - not used
     */
    public void dragExit( DropTargetEvent event ){
    	
    }

    /**
     * dragOver
     * @param event - not used
     */
    public void dragOver( DropTargetDragEvent event ){

    }

    /**
     * dropActionChanged
     * @param event - not used
     */
    public void dropActionChanged( DropTargetDragEvent event ){

    }

	/**
     * drop
     * @param event - the drop event
     */
    public void drop(  DropTargetDropEvent event )  {
		LOG.log (Level.FINEST, "drop event received");
		
		// The drop must be accepted before getTransferData is read, or the data may not be
		// available.
		event.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);	
		Transferable tr = event.getTransferable();
		Application.getINSTANCE().getDocumentApp().focusManager().getCurrentDocController();
		
		// assume failure.
		boolean bSuccess = false;
		
		try {
			
			// When the modal manager consumes the action, nothing is opened and the drop still
			// completes as failed.
			if (!NspireModalManager.consumeAction()){
				
				 // Each dropped file is handled on its own; one bad file shows an error but does
				 // not stop the rest of the list.
				 if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)){
					
					 List fileList = (List)tr.getTransferData(DataFlavor.javaFileListFlavor);
	
					 ListIterator it = fileList.listIterator();
	    
					 while (it.hasNext())
					 {
						 File file=  (File)it.next();
	
						 // The extension is compared including its leading dot and
						 // case-sensitively, so ".TNS" is refused as an unsupported format.
						 if(   Filename.getExtension(file).equals(".tns") || 
							   Filename.getExtension(file).equals(".tnsp")) {
							 
							 if (file != null) { 
							        openDocument(file.getAbsolutePath());
							 }
						 }
						 else {
							 
							//hide lesson builder windows for popups
							LessonBundleWindow.setBundleWindowsOnTop(false);

							JOptionPane.showMessageDialog( Application.getINSTANCE().getMainFrame(), MessageUtils.lookupMessage("Error.OpenDocument.invalidFileFormatMessage"), MessageUtils.lookupMessage("Error.OpenDocument.invalidFileFormatTitle"), JOptionPane.ERROR_MESSAGE);
								
							//bring lesson builder windows back above all
							LessonBundleWindow.setBundleWindowsOnTop(true);							 
						 }
					 }
					 // Success is reported only for file-list drops; catalog items and PXConnect
					 // transfers complete with false even when handled.
					 bSuccess = true;
					
				 }
	    
				 else if (tr.isDataFlavorSupported(localObjectFlavor)){
					Object obj = tr.getTransferData(localObjectFlavor);
					
					
					// Exact class match is required, so subclasses of these catalog types are
					// ignored.
					if (obj.getClass() == CatalogButton.class)
					{
						((CatalogButton)obj).sendCommand();
					}
					if (obj.getClass() == CatalogLabelItem.class)
					{
						((CatalogLabelItem)obj).sendCommand();
					}
				} 
	    
				//See whether the drop came from PXConnect
				PXConnectExternalAPI API = PXConnectExternalAPI.getInstance();
				
				//Lets just check if it can handle this external object
				if (API.isTransferableValid(tr)) {
					
					boolean filesOpened = API.openFiles(tr);
					
					if (filesOpened) {
						LOG.log (Level.INFO, "OpenProcessing completes successfully");
					}
					else {
						LOG.log (Level.SEVERE, "OpenProcessing fails, one or more files were unable to open");	
					}
				}
			}
				
		}
		catch (Exception e) {
			LOG.log (Level.SEVERE, e.getMessage(), e);
		}
		finally
		{
			// Runs on every path, including exceptions, so the drag source always learns the
			// outcome.
			event.dropComplete(bSuccess);
		}
		   
	}
	


	/**
	 * Opens a document in the document application.
	 * @param path - to the document
	 * 
	 */
	public static void openDocument(String path) {
		
		File file = new File(path);
		
		ADocumentApplication docApp = (ADocumentApplication) Application.getINSTANCE().getDocumentApp();
		
		LOG.log(Level.INFO, "File Dropped in viewer, Opening..." + path);
		
		// A path that no longer exists gets an error dialog and a log entry instead of an open
		// attempt.
		if ( file.exists() == true )   {
			docApp.openDocuments(new String[]{file.getAbsolutePath()});
		}
		else {
			JOptionPane.showMessageDialog(Application.getINSTANCE().getMainFrame(), MessageUtils.formatMessage("documentOpenDialog.documentNonExistent.text", new String[]{path}),  MessageUtils.lookupMessage("documentOpenDialog.documentNonExistent.title.text"),  JOptionPane.ERROR_MESSAGE );
			 LOG.log(Level.SEVERE, "documentOpen failed " + path + " invalid? ");
		}


	}

}
