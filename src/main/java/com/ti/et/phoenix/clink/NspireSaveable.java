/*
 * Links an open document to a file on the handheld through the Saveable adapter callbacks. A
 * static registry holds each instance that has a document. setDocument adds entries to it and
 * removes them, and lookups match either by document identity or by handheld folder and file name.
 * open reuses a document that another registered instance with the same handheld path already
 * holds; otherwise it opens the local file and binds the resulting document. save records the
 * document's dirty flag before the handheld save, so that saveComplete can put it back when the
 * save fails with status 2.
 */
package com.ti.et.phoenix.clink;

import com.ti.eps.pxconnect.ext.Saveable;
import com.ti.eps.pxconnect.ext.SaveableAdapter;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.utils.MessageUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class NspireSaveable extends SaveableAdapter
{
	
	private final static java.util.logging.Logger LOG = Logger.getLogger(NspireSaveable.class.getName());

	/** This is the document associated with this NspireSaveable instance */
	private Document doc = null;
	
	/** Is this NspireSaveable instance associated with a document? */
	private boolean isAssociated = false;
	
	/** Dirty state of doc before a handheld save, restored if that save fails */
	private DirtyState wasDirty = DirtyState.DONT_KNOW;
	
	/**
	 * DONT_KNOW is the initial value and the value after a failed save is handled, so saveComplete
	 * only restores a flag that save actually recorded.
	 */
	enum DirtyState {CLEAN, DIRTY, DONT_KNOW}; 
	
	
	/**
	 * Shared by every instance: an entry is added when setDocument binds a first document and
	 * removed when it is set back to null; both finders scan it in order and return the first
	 * match.
	 */
	private static Vector<NspireSaveable> nspireSaveablesAssocWithDoc = new Vector<NspireSaveable>();
 
    public NspireSaveable() {
    }
 
    @Override
    public void save(String fileName) throws IOException
    {
    	if (doc != null) {
    		// Captured before the handheld save so that saveComplete(2) can restore it; with no
    		// document nothing is saved and the previous state is kept.
    		wasDirty = doc.isDirty() ? DirtyState.DIRTY : DirtyState.CLEAN;
			doc.saveToHandheld(fileName);
		}
    };
 
    @Override
    public void open(String fileName) throws IOException 
    {	
    	File f = new File(fileName);
    	
    	NspireApplication app = (NspireApplication)Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire");
    	
        // A consumed action makes open do nothing at all, before any file or registry work.
        if (NspireModalManager.consumeAction())  
            return;

        // if this hh file is already open, just open its doc
        if (getHandheld() != null) {
        	
        	// Compares this instance's handheld folder path and file name with every registered
        	// instance, which includes this one if it is already bound.
        	NspireSaveable ns = findSaveableWithSameHHPath(this);
			if (ns != null) {
        		Document doc = ns.getDocument();
        		if (doc != null) {
        			// Opens the matching document by its own file path, not by fileName, then
        			// stops.
        			app.openDocuments(new String[] {doc.getDocumentFile().getAbsolutePath()});
        			return;
        		}
        	}
        }

        if(f.exists()) 
        {
            if (f!=null) 
            {
                        app.openDocuments(new String[] {f.getAbsolutePath()});
                        // The lookup may return null, so binding and the checks below must
                        // tolerate a missing document.
                        Document document = app.getDocumentForFile(f);
                        if (getHandheld() != null) {
                        	// Binding only happens for a handheld source, and setDocument ignores
                        	// it if this instance already holds a document.
                        	setDocument(document);
                        	setAssociated(true);
                        }
                        // The document window is refreshed only when getDocumentForFile returned
                        // a document for the file.
                        if (document != null) {
                        	document.getWnd().updateDocComponent();
                        }
                        app.getOpenedDocumentsManager().updateOpenedDocumentsMenuItems();
                        // Only documents that were saved and not loaded from the handheld go into
                        // the recent list, which is then stored.
                        if (document != null && document.isSavedFile() && !document.isDocFromHandheld())
                        {
                                Application.getINSTANCE().getDocumentApp().getDocumentRecentManager().addToRecentDocumentList(document.getDocumentFile());
                                Application.getINSTANCE().getDocumentApp().getDocumentRecentManager().storeRecentDocuments();
                        }
            }
        }
        else {
        	// A missing file shows an error dialog and is logged; no exception reaches the caller.
        	JOptionPane.showMessageDialog(Application.getINSTANCE().getMainFrame(),
					MessageUtils.formatMessage("documentOpenDialog.documentNonExistent.text", new String[]{fileName}),
					MessageUtils.lookupMessage("documentOpenDialog.documentNonExistent.title.text"),
					JOptionPane.ERROR_MESSAGE);
            LOG.severe("Attempt to open " + fileName + " failed because file does not exist!");
        }
 
    };
 
    @Override
    public boolean isAlreadyOpen() {
        boolean b = false;
        // True when any registered instance, possibly this one, has the same handheld folder path
        // and file name.
        NspireSaveable ns = findSaveableWithSameHHPath(this);
        if (ns != null)
        	b = true;
        return b;
    }
 
    @Override
    public void saveComplete(int statusCode) 
    {
        // Status 0 and 1 leave wasDirty as recorded; only 2 consumes it.
        switch(statusCode) {
            case 0: // success
            	setAssociated(true);

                break;
            case 1: // file name conflict
            	// Leave the doc associated
                break;
            case 2: // failure
                setAssociated(false);

                // Restores the recorded flag: DIRTY sets dirty true, CLEAN sets it false.
                if (wasDirty != DirtyState.DONT_KNOW) {
                	doc.setDirty(wasDirty != DirtyState.CLEAN);
                }
                // Reset so that a later failure without a new save does not reapply a stale flag.
                wasDirty = DirtyState.DONT_KNOW;
                
                break;
            default:
            	// Any other code is only logged; association and dirty state stay as they are.
            	LOG.log(Level.WARNING, "saveComplete: status not found in regular cases");
        }
    }
    
    public void setAssociated(boolean f) {
    	// Dissociating unsets the document's file while keeping the document bound to this
    	// instance.
    	if (!f && doc != null) {
    		doc.setDocumentFile(null);
    	}
    	isAssociated = f;
    }
    
    public boolean isAssociated() {
    	return isAssociated;
    }
    
    /**
     * Get the doc associated with this nspireSaveable instance
     * @return the doc
     */
	public Document getDocument() {
		return doc;
	}

	/**
	 * Set the doc associated with this nspireSaveable instance
	 * @param doc the doc to set
	 */
	public void setDocument(Document doc) {
		// Three transitions: null to a document binds it, registers this instance, copies the
		// document's file name as the handheld file name and links the document back; a document
		// to null unregisters; a document to another only logs and keeps the old one. Null to null
		// does nothing.
		if (this.doc == null && doc != null) { // doc got loaded...add this instance of ns and doc to nspireSaveablesAssocWithDoc
			this.doc = doc;
			nspireSaveablesAssocWithDoc.add(this);
			setHandheldFilename(doc.getDocumentFileName());
			doc.setNspireSaveable(this);
		}
		else if (this.doc != null && doc == null) { // doc was removed, cutting the association
			this.doc = null;
			nspireSaveablesAssocWithDoc.remove(this);
		}
		else if (this.doc != null && doc != null) {
			
			// This is a bogus case and should be logged
			LOG.log(Level.WARNING, "setDocument: This is a bogus case and should be logged");
		}
	}
	
	
	/**
	 * Returns null when there is no focus manager or current controller; otherwise it reuses the
	 * registered instance for the focused document or creates and binds a new one.
	 */
	public static Saveable getInstanceForCurrentDocument() {

		NspireSaveable foundNS = null;
		
		// find the doc whose focus we're saving
		NspireFocusManager focusManager = (NspireFocusManager)Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire").getFocusManager();
		DocController docController = null;
		Document doc = null;
		if (focusManager != null) {
			docController = focusManager.getCurrentDocController();
			if (docController != null) {
				doc = docController.getDocument();
				
				foundNS = findSaveableForDocument(doc);
				
				if (foundNS == null) {
					
					foundNS = new NspireSaveable();
					foundNS.setDocument(doc);
					
				}
			}
		}
		
		return foundNS;
		
	}
	
	
	private static NspireSaveable findSaveableForDocument(Document doc) {
		NspireSaveable foundNS = null;
		Iterator<NspireSaveable> iter = nspireSaveablesAssocWithDoc.iterator();
		while (iter.hasNext()) {
			NspireSaveable ns = iter.next();
			// Matches by reference identity, not by equals.
			if (ns.getDocument() == doc) {
				foundNS = ns;
				break;
			}
		}
		return foundNS;
	}
	
	private static NspireSaveable findSaveableWithSameHHPath(NspireSaveable oldNS) {

		NspireSaveable foundNS = null;
		Iterator<NspireSaveable> iter = nspireSaveablesAssocWithDoc.iterator();
		while (iter.hasNext()) {
			NspireSaveable ns = iter.next();
			// Both folder path and file name must be equal for a match.
			if (ns.getHandheldFolderPath().equals(oldNS.getHandheldFolderPath()) &&
				ns.getHandheldFilename().equals(oldNS.getHandheldFilename())) {
				foundNS = ns;
				break;
			}
		}
		return foundNS;
	}
	
	
	@Override
	public boolean isReadOnly() {

		boolean isReadOnly = false;
		// With no document the saveable reports it is not read-only.
		if (doc != null) {
			isReadOnly = doc.isReadOnly();
		}
		return isReadOnly;
	}
	
	@Override
	public void setReadOnly(boolean readOnly) {
		
		if (doc != null) {
			// Changes nothing unless the document is read-only and flagged to stay so; then both
			// flags take the given value, so false clears both and true leaves them set.
			if (doc.isSetWillBeReadOnly() && doc.isReadOnly()) {
				doc.setReadOnly(readOnly);
				doc.setWillBeReadOnly(readOnly);
			}
		}
	}

}
