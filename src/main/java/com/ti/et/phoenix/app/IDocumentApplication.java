package com.ti.et.phoenix.app;

import com.ti.eps.pxconnect.ext.INspireDocumentHelper;
import com.ti.et.phoenix.app.controller.ADocumentActionManager;
import com.ti.et.phoenix.app.controller.DocViewerManager;
import com.ti.et.phoenix.app.controller.OpenedDocumentsManager;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.app.view.NspireKeyboardManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentRecentManager;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.jni.GrContext;

import java.io.File;
import java.util.Vector;

/**
 * Interface for the document applications, also called the document
 * perspectives.
 * 
 */
public interface IDocumentApplication extends IApplication, INspireDocumentHelper
{ 
	/**
	 * Check to see if the perspective is in App Display Mode
	 * 
	 * @return whether the perspective is in App Display Mode or not
	 */
	public boolean isAppDocMode();
	
	/**
	 * Method used to open a document via the commands in main menu.
	 * 
	 * @param aFileToOpen
	 */
	public boolean openDocument(File aFileToOpen);
	
	/**
     * Method used to open a document via the commands in main menu and use in creating a
     * NSpire Protocol.
     * 
     * @param aFileToOpen
     * @param aCreateView
     * @param aCreateGRCtx
     * @param aMode
     */
	public boolean openDocument(File aFileToOpen, boolean aCreateView, boolean aCreateGRCtx, int aMode);
	/**
	 * Opens each of the given file paths.
	 */
	public void openDocuments(final String[] aFilesToOpen);
	/**
	 * Gets the document focus manager associated with this perspective.
	 */
	public IDocFocusManager focusManager();
	
	/**
	 * Gets the document action manager associated with this perspective.
	 */
	public ADocumentActionManager actionManager();

	/**
	 * Get the keyboard manager associated with this Application.
	 * 
	 */
	public NspireKeyboardManager getNspireKeyboardManager();
	
	/**
	 * Gets the document viewer manager associated with this Application
	 * 
	 * @return The document viewer manager associated with this Application
	 */
	public DocViewerManager getDocViewerManager();
	
	/**
	 * Removes a document from those tracked by this perspective.
	 */
	public void removeDocument(Document aDoc);

	/**
	 * Removes a document window from those tracked by this perspective.
	 */
	public void removeWindow(DocController nspireWindow);

	public void addDocument(Document aDoc);

	public void addWindow(DocController nspireWindow);
	
    /**
     * Returns the open document for the given file.
     */
    public Document getDocumentForFile(File aFile);

    /**
     * Returns the window showing the given file.
     */
    public DocController getNspireWindowForFile(File aFile);

    /**
     * Returns all open document windows.
     */
    public Vector<DocController> getWindows();	
    
    /**
     * Replaces the tracked set of windows.
     */
    public void setWindows(Vector<DocController> allWindows);
    
    /**
     * Returns the name of the window before the named one.
     */
    public String getPrevWindow(String aDocName);
    
    /**
     * Returns the name of the window after the named one.
     */
    public String getNextWindow(String aDocName);
    /**
     * Looks up an open window by its document name.
     */
    public DocController getWindowFromName(String aDocName);
    
    /**
     * @return total opened document windows
     */
    public int getWindowCount();
    
    /**
     * @return total opened document
     */
    public int getDocumentCount();
    
    /**
     * saves last preference of App Display Mode. This method should
     * be implemented by all Document Interface for having document mode.
     * 
     * @param win document from which last doc mode to be fetched and persisted   
     */
    public void saveAppDocModeToPrefFile(DocController win);
    
    /**
     * Finds the window whose document runs in the given execution context.
     */
    public DocController getNspireWndFromExecContextId(long execContextId);
    
    /**
     * 
     * @return current handheld scaling of NSpire Doc wrt the PC using doc
     */
    public double getHandheldScalingValue();
    
    /**
     * 
     * @return normal boldness value that is applied constantly to the doc view screen.
     */
    public double getNormalBoldnessValue();
    
    /**
     * update the handheld scaling for all spiredocs when the application changes the zoom via the document
     * interface
     * @param scale the latest scale to be used across all spiredocs
     */
    public void setHandheldScalingValue(double scale);
    
    /**
     * update the normalBoldness required when sending the docview screen to the PC using document  
     * interface
     * @param normalBoldnessValue
     */
    public void setNormalBoldnessValue(double normalBoldnessValue);
    
    /**
     * Gets manager in control of recently opened documents
     * @return document recent manager
     */
    public DocumentRecentManager getDocumentRecentManager();
    
    /**
     * Sets the graphics context of the current document.
     */
    public void setCurrentDocContext(GrContext aDocContext);
    
    public GrContext getCurrentDocContext();
    /**
     * 
     * @param enable - enable all documents except current active doc 
     */
    public void setEnableAllDocsExceptActive(boolean enable);
    
    /** 
     * @return OpenedDocumentsManager 
     */
    public OpenedDocumentsManager getOpenedDocumentsManager();
    /**
     * 
     * @param file
     * @return boolean
     */
    public boolean isFileOpen(File file);

    
    /**
     * @return the maximum handheld scaling
     */
    public int getMaxHandheldScaling();
    /**
     * Lower limit for handheld scaling, paired with getMaxHandheldScaling.
     */
    public int getMinHandheldScaling();
    /**
     * Upper limit for the boldness value.
     */
    public int getMaxBoldness();
    /**
     * Lower limit for the boldness value.
     */
    public int getMinBoldness();
    /**
     * Adjust menu items and shortcut status
     */
    public void closeEmptyWorkspace();
}
