package com.ti.et.phoenix.document.model;

import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.clink.NspireSaveable;
import com.ti.et.phoenix.clink.SaveToHandheld;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentErrorHandler;
import com.ti.et.phoenix.document.controller.DocumentMode;
import com.ti.et.phoenix.document.controller.SaveDocumentHandler;
import com.ti.et.phoenix.document.view.CardViewer;
import com.ti.et.phoenix.document.view.TIDocumentDesktopViewer;
import com.ti.et.phoenix.exceptions.BadDocumentException;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.DocProperty;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;
import com.ti.et.phoenix.pagesorter.view.ACardStackViewer;
import com.ti.et.phoenix.pagesorter.view.CardStackViewer;
import com.ti.et.phoenix.settings.Settings;
import com.ti.et.phoenix.utils.CustomFileFilter;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.tree.DefaultMutableTreeNode;

/** The global application's Document data model
 * This class glues together the JNI wrapper
 * <p> This class handles the following:
 * <ul>
 * <li>The JNI wrapper
 * <li>The document error handler
 * <li>The card viewer
 * <li>The document to be viewed
 * </ul>
 * @see IDocumentApplication
 */
public class Document {
	
    private static final String BAD_DOCUMENT_EXCEPTION_DEFAULT_STRING = "ApplWrapper OpenDocument or NewDocument Failed.";

    private static final Logger LOG = Logger.getLogger(Document.class.getName());

    protected IDocumentApplication mApp;

    /** The document title */
    private String mDocumentTitle = null;

    /** The document file */
    private File mDocumentFile;

    /** The document settings */
    private Settings mDocumentSettings;

    /** The active problem id */
    private int activeProblemId = 1;

    /** The active card id */
    private int activeCardId = 1;

	/**
	 * Records the last-known card number
	 */
	private int oldCardNumber = 0;

    protected ACardStackViewer cardStackViewer;

    private TIDocumentDesktopViewer mCardViewer;

    /** Whether or not the document is blank (not yet saved to a file) */
    boolean blankDoc = true;

	/** Set to 2 when the document is closed through a file exit */
	public int saveAndClose = 0;

	/** The native document's controller */
	protected DocController mWnd; 

	/** The parent save to handheld object */
	private NspireSaveable mNspireSaveable;

	/** Whether or not the document is in read-only mode */
	private boolean isReadOnly = false;

	/** Whether or not the document will be in read-only mode (after a save) */
	private boolean willBeReadOnly = false;

    private DocumentErrorHandler docErrorHandler;

    /** Monitors the time it takes to open the document */
    private long timeToOpen = 0;

    /** Whether or not the document is in review mode */
    private boolean isReview = false;

	/** Determines if the user wants the read only flag to be the final state of the file after save. **/
	public boolean userModifiedReadOnlyFlag = false;

	public static final int READONLY_TRUE = 1;
	public static final int READONLY_FALSE = 0;
	public static final int WILLBEREADONLY_TRUE = 1;
	public static final int WILLBEREADONLY_FALSE = 0;

	public static final int TI_OPEN_SUCCESS = 0;

	/** the major version code for jupiter release */
	public static final byte JUPITER_MAJOR_VERSION = 5;

	/** the minor version code for jupiter release */
	public static final byte JUPITER_MINOR_VERSION = 0;

	/** The version code for J3 release */
	public static final byte J3_MAJOR_VERSION = 5;

	public static final byte J3_MINOR_VERSION = 1;

    private DocumentIntendedData mDocumentIntendedData;
	
	private int intendedSize;

	/**
	 * Do not change view when opening a document
	 */
	public static final int DEFAULT_VIEW = -1;

    /** JNI method called by <tt>initDocWithFile</tt> and <tt>saveToHandheld</tt> */
    public native void syncDocDirectoryAndNameN(String filePath, String dirPath);

    /** JNI method called by <tt>saveToHandheld</tt> */
    public native int saveDocumentN(long execContextId, String fullFileName);

    /**
     * JNI method called by <tt>openDocument</tt> 
     * <p>
     * </p>
     * @param execContextId the id for this doc, used to link native calls for this doc
     * @param cardWidth the width of the document's card
     * @param cardHeight the height of the document's card
     * @param graphicsContext pointer to the graphics context associated, used to instruct java when to draw etc.
     * @param path path to the native document
     * @param isReadOnlyOpen true - opens file in read-only mode
     * @param isReviewMode mode of the document to be opened
     * @param viewOnly whether or not the document is "view only"
     */
    private native int openDocumentN(long execContextId, int cardWidth, int cardHeight, long graphicsContext, String path,
                    boolean isReadOnlyOpen, boolean isReviewMode, boolean viewOnly);

    /** Wrapper for <tt>openDocumentN</tt> */
    public int openDocument(long execContextId, int cardWidth, int cardHeight, long graphicsContext, String path,
                    boolean isReadOnlyOpen, boolean viewOnly) {
        // The review flag comes from the field set at construction, not from a caller, so every
        // open through this wrapper uses the review mode the document was built with.
        return openDocumentN(execContextId, cardWidth, cardHeight, graphicsContext, path, isReadOnlyOpen, isReview,
                        viewOnly);
    }

    public native int checkDocumentVersion(String filepath);

    public static native int getDocumentVersion(String filepath);

    /** JNI method called by <tt>newDocument</tt> */
    public native int newDocumentN(long execContextId, int cardWidth, int cardHeight, long graphicsContext,
                    boolean isNative);

    /**
     * JNI method
     * <p> Used by <tt>newDocumentSetView</tt>
     * </p>
     * @param execContextId the id for this doc, used to link native calls for this doc
     * @param cardWidth the width of the document's card
     * @param cardHeight the height of the document's card
     * @param graphicsContext used to instruct java when to draw etc.
     * @param isNative whether or not the document is in device mode
     * @param safeViewMode the view to put the desktop view in
     */
    public native int newDocumentSetViewN(long execContextId, int cardWidth, int cardHeight, long graphicsContext,
                    boolean isNative, int safeViewMode);

    /** JNI method that sets the desktop view */
    public native int setDesktopViewN(long execContextId, int safeViewMode);

    /** JNI method that finalizes the native document */
    public native void finalizeDocumentN(long execContextId);

	public native void registerDocumentN(long execContextId, long graphicsContext);

    /**
     * Constructor
     * 
     * @param anApp the document application
     * @param doc the native document controller
     */
    public Document(IDocumentApplication anApp, DocController doc, boolean isReview) {
        this.isReview = isReview;
        mNspireSaveable = new NspireSaveable();
        mApp = anApp;
        mWnd = doc;
        mCardViewer = mWnd.getCardViewer();
        
        // No card stack viewer for desktop view 1
        if(mWnd.getDocumentDesktopView().getCurrentDocDesktopView() != 1) {
        	// cardStackViewer stays null in desktop view 1, so every use of it must allow for
        	// null.
        	cardStackViewer = new CardStackViewer(this.mApp, this);
        }
        mDocumentSettings = Settings.getSystemSettings();
        docErrorHandler = new DocumentErrorHandler();
        mDocumentIntendedData = new DocumentIntendedData();
    }

    /**
     * Initialize the document using a file
     * <p> This overloaded method uses the default view
     * @param file 
     * @throws BadDocumentException 
     * @see #initDocWithFile(File, boolean, boolean, boolean, int)
     */
    public void initDocWithFile(File file, boolean openDoc, boolean keepOpen, boolean viewOnly) throws BadDocumentException {
    	initDocWithFile(file, openDoc, keepOpen, viewOnly, DEFAULT_VIEW);
    }

	/**
	 * Try opening a TI file, or create a new document if no file is given
     * @param fileToOpen the file object
     * @param keepOpen whether the file is opened read-only
     * @param safeViewMode the view for a new document
     * @return 0 on success; error value if not
	 */
    public int initFileInDoc(File fileToOpen, boolean keepOpen, int safeViewMode) {
        if (null != fileToOpen) {
        	
			if (!keepOpen) {
				// The version check runs only for files not opened read-only.
				docErrorHandler.checkMinorVersion(this, fileToOpen);
			}
			
            mWnd.getDocumentMode().setDeviceMode(true);
			return openDocument(fileToOpen.getAbsolutePath(), keepOpen);
        } else {
        	if (safeViewMode == DEFAULT_VIEW) {
        		return newDocument();
        	} else {
        		return newDocumentSetView(safeViewMode);
        	}
        }
    	
    }

	/** Check the document file to see if it matches the applications version */
	public int checkDocVersion(String filepath) {
		return checkDocumentVersion(filepath);
	}

	/**
	 * Called by <tt>initFileInDoc</tt>
	 * 
	 * <p> Also used for new single page documents.
	 * </p>
	 */
	protected int newDocument() {
		return newDocumentN( mWnd.getExecContext().getId(), (int) mCardViewer.getDocCardSize().getWidth(), (int) mCardViewer.getDocCardSize().getHeight(), mCardViewer.graphicsContext().getGC(), mWnd.getDocumentMode().isDeviceMode());
	}

	/**
	 * Used by <tt>initFileInDoc</tt>
	 * <p> Also used for new single page documents
	 * </p>
	 * 
	 * @param safeViewMode mode of view of the document
	 */
	protected int newDocumentSetView(int safeViewMode) {
		// An intended size of 3 means a handheld-sized document
		boolean nativeSizedDocument = intendedSize == 3;
		// Only an intended size of 3 creates a handheld-sized document; any other value, including
		// the initial 0, creates a computer-sized one.
		mWnd.getDocumentMode().setDeviceMode( nativeSizedDocument );

		return newDocumentSetViewN( mWnd.getExecContext().getId(), (int) mCardViewer.getDocCardSize().getWidth(), (int) mCardViewer.getDocCardSize().getHeight(), mCardViewer.graphicsContext().getGC(), mWnd.getDocumentMode().isDeviceMode(), safeViewMode
				);
	}

	protected int openDocument( String path, boolean viewOnly ){
		// The boolean passed in here is forwarded as the native read-only flag, and view-only is
		// always false; callers in initFileInDoc pass keepOpen, so a kept-open file is opened
		// read-only.
		return openDocument( mWnd.getExecContext().getId(), (int) mCardViewer.getDocCardSize().getWidth(), (int) mCardViewer.getDocCardSize().getHeight(),
		                     mCardViewer.graphicsContext().getGC(), path, viewOnly, false );
	}

    /**
     * Switches between the computer view and handheld view 
     * according to the "defaultDocPreview" user property.
     * If it is set to "none", the view is left unchanged.
     * @param docWnd the document controller
     */
    public void updateCurrentPreview(DocController docWnd) {

    	// Desktop view 1 does not use document previews
		if (docWnd.getDocumentDesktopView().getCurrentDocDesktopView() != 1) {

        String defaultPreview = mApp.getParentApp().getUserPropertyManager().getUserProperty("defaultDocPreview");

        if (defaultPreview != null && !defaultPreview.equals("none")) {
            if ("handheld".equals(defaultPreview)){
                docWnd.getDocumentMode().switchViewMode(true, DocumentMode.DocPreviews.HH_VIEW);
            }
            
            if ("computer".equals(defaultPreview)) {
                docWnd.getDocumentMode().switchViewMode(false, DocumentMode.DocPreviews.DESKTOP_VIEW);
            }
        }
    }
	}

	/**
	 * Initialize a document with a file
	 * 
	 * @param fileToOpen the file to open
	 * @param viewOnly whether or not the document is "view only"
	 * @throws BadDocumentException - if there was an error opening the document
	 */
	public void initDocWithFile(File fileToOpen, boolean openDoc, boolean keepOpen, boolean viewOnly, int safeViewMode)
			throws BadDocumentException {
		// Check how long a document takes to open
		long openStart = System.currentTimeMillis();

		// Keep track of return value from any open-document action
		int openFileSuccess = 0;
		if(fileToOpen == null) {
			blankDoc = true;
		} else {
		    blankDoc = false;
		}

		if (openDoc) {
			openFileSuccess = initFileInDoc(fileToOpen, keepOpen, safeViewMode);

			if(openFileSuccess != 0) {
			    LOG.warning("Error: Could not open document");

			    if(keepOpen) {
			        // A result of 5 is tolerated in both branches: it is logged as a failure but
			        // no exception is thrown, and initialization continues with the file path,
			        // settings and read-only flag.
			        if(openFileSuccess != 5) {
			            // With keepOpen the error handler builds the exception to throw; without
			            // it the error is only reported through checkError and a generic
			            // BadDocumentException is thrown.
			            throw docErrorHandler.checkError(this, openFileSuccess, keepOpen);
			        }
			    } else {
					checkError(openFileSuccess);
			        if(openFileSuccess != 5) {
			            throw new BadDocumentException(BAD_DOCUMENT_EXCEPTION_DEFAULT_STRING);
			        }
			    }
			}
		} else {
			// This method must be called when a document doesn't open, but
			// the application is launched
			registerDocumentN(mWnd.getExecContext().getId(), mCardViewer.graphicsContext().getGC());
		}

		// Resolve the document file
		String fileName = "";
		// This must follow the open step, because for a blank document the path is built from
		// getDocumentFileName, which reads the title and desktop view of the opened document.
		String fileFullName = getFilePathToLoad(blankDoc, fileToOpen);
		// Assigning mDocumentFile here also fixes the title: from now on getDocumentTitle derives
		// it from this file's name instead of generating an untitled name.
		mDocumentFile = new File(fileFullName);

		// Load document settings
		setDocumentSettings();

		// Save directory and document title.
		if(!blankDoc) {
		    String documentPath = getCurrDocPath();
		    // Only saved documents sync their directory with the native side; getCurrDocPath
		    // returns an empty string when the file does not exist on disk.
		    syncDocDirectoryAndNameN(getDocumentFileName(), documentPath);
		}

		// Set read-only at the end
		updateReadOnlyFlag(viewOnly);

		// Save opening time
		timeToOpen = System.currentTimeMillis() - openStart;

		// Whole seconds by integer division, so an open taking 1999 ms is logged as 1s and
		// anything under 1000 ms as 0s.
		LOG.info("Opened: " + fileFullName + " (" + (timeToOpen / 1000) + "s)");
    }

	/**
	 * Loads the document settings from the native document
	 */
	protected void setDocumentSettings() { 
		mDocumentSettings = ApplWrapper.GetDocumentSettings(mWnd.getExecContext().getId());
	}
	
	protected String getFilePathToLoad(boolean blankDoc, File fileToOpen) {
		String fullFileName = "";
        
        if(blankDoc) {
        	fullFileName = PlatformManagement.getApplicationDocumentsFolder() + getDocumentFileName();
        } else {
        	fullFileName  = fileToOpen.getAbsolutePath();
        } 
        return fullFileName;
	}

    /** Log the error */
    public void checkError(int openFileSuccess) {
        docErrorHandler.checkError(this, openFileSuccess);
    }

    /**
     * Initialize the document using a file
     * <p> This overloaded method requires false for the last argument.
     * @param file the file
     * @param openDoc false if creating a new document; otherwise, true
     * @param keepOpen
     * @throws BadDocumentException
     * @see #initDocWithFile(File, boolean, boolean, boolean)
     */
    public void initDocWithFile(File file, boolean openDoc, boolean keepOpen) throws BadDocumentException {
    	initDocWithFile(file, openDoc, keepOpen, false);
    }

    /** 
     * Initialize the document using a file
     * <p> Calls <tt>openDocument</tt> with the given card size
     * </p>
     * @param file the file
     * @param width the width of the screen
     * @param height the height of the screen
     * @throws BadDocumentException
     */
    public void initDocWithFile(File file, int width, int height) throws BadDocumentException {

        int docOpened = 0;

        if (file != null) {
            mWnd.getDocumentMode().setDeviceMode(false);
            // A graphics context of 0 is passed, so this open is tied to no card viewer; it sizes
            // the card from the given width and height only.
            docOpened = openDocument(mWnd.getExecContext().getId(), width, height, 0, file.getAbsolutePath(), false, false);
        }

        // docOpened stays 0 when file is null, so no error is reported in that case.
        if (docOpened != 0) {
            checkError(docOpened);
            LOG.warning("Error: Could not open document");
        }

        String fileName = "";
        // A null file leaves the document file unchanged, as the open above was skipped.
        if (file != null) {
            String fileFullName = file.getAbsolutePath();
            mDocumentFile = new File(fileFullName);
        }
    }
    
    /**
     * Returns whether or not the document is in review mode
     */
    public boolean isReview() {
    	return isReview;
    }

	/**
	 * Query the engine to determine if the file is currently readonly.
	 * @param viewOnly Whether or not the user wants the file to be opened as viewonly.
	 */
	public void updateReadOnlyFlag(boolean viewOnly) {
		// The document is writable only when the engine reports it writable and it is not viewonly.
		if (ApplWrapper.GetReadOnlyMode(mWnd.getExecContext().getId()) == 0 && !viewOnly) {
			isReadOnly = false;
			willBeReadOnly = false;
		} else {
			isReadOnly = true;
			willBeReadOnly = true;
		}
	}

    /**
     * Returns the native document controller
     */
    public DocController getWnd() {
        return mWnd;
    }

    /**
     * Returns the card viewer for displaying the Document
     */
    public TIDocumentDesktopViewer getCardViewer() {
        return mCardViewer;
    }

    /**
     * Sets the card viewer
     * 
     * @param viewer
     */
    public void setCardViewer(CardViewer viewer) {
        mCardViewer = viewer;
    }

    /**
     * Returns the problem name specified by problemId
     * 
     * @param problemId
     */
    public String getProblemName( int problemId ){

    	String problemName = "";
        if(cardStackViewer != null) {
	    	DefaultMutableTreeNode problemNode = cardStackViewer.getDocumentNode(problemId);
	    	if (problemNode != null) {
	    		problemName = problemNode.getUserObject().toString();
	    	}
        }
	    
    	return problemName;
    }

    /**
     * Sets the data representing the document
     * <p> The vertical resolution is not used.
     * 
     * @param pageWidth
     * @param pageHeight
     * @param horizontalResolutionApplied
     * @param verticalResolutionApplied
     */
    public void updateDocumentIntendedData(int pageWidth, int pageHeight, float horizontalResolutionApplied, float verticalResolutionApplied) {
		mDocumentIntendedData.setDocumentIntendedData(pageWidth, pageHeight, horizontalResolutionApplied);
    }

    /**
     * Returns the active problem id
     */
    public int getProblemId() {
        return activeProblemId;
    }

    /**
     * Sets the active problem id -- does not scroll to the card
     * 
     * @param activeProblemId
     */
    public void setProblemId(int activeProblemId){
        this.activeProblemId = activeProblemId;
    }

    /**
     * Sets the active page (card) id
     * 
     * @param pid the page (card) id
     */
    public void setPageId(int pid){
        activeCardId = pid;
    }

    /**
     * Sets the active problem id and the active
     * card id, and goes to the card only if the location changed
     * 
     * @param problemId
     * @param pageId
     */
    public void setProblemIdAndPageId(int problemId, int pageId){
        // The card is only navigated to when problem or page actually changed, which avoids
        // redundant scrolling. cardStackViewer is null in desktop view 1 and after closeHelper,
        // and then only the ids are stored.
        if(activeCardId != pageId || activeProblemId != problemId){
            activeProblemId = problemId;
            activeCardId = pageId;
            if(cardStackViewer != null) {
                cardStackViewer.gotoCard(problemId,pageId);
            }
        }

    }

    /**
     * Returns the card stack viewer
     */
    public ACardStackViewer getCardStackViewer() {
		return cardStackViewer;
	}
    
    /**
     * Returns the document settings
     */
    public Settings getDocumentSettings(){
    	return mDocumentSettings;
    }

    /**
     * Sets the document settings
     * @param documentSettings
     */
    public void setDocumentSettings(Settings documentSettings){
    	mDocumentSettings = documentSettings;
    }

	/**
	 * Returns the document title, taken from the document file or
	 * generated as the next untitled document name
	 */
	public String getDocumentTitle(){
		if(null != mDocumentFile){
			// The title is recomputed from the file on every call, so changing mDocumentFile
			// changes the title immediately.
			mDocumentTitle = CustomFileFilter.getName(mDocumentFile);
		} else {
		    if(null == mDocumentTitle){
		        // The untitled number is drawn once and cached; later calls reuse it until a file
		        // is set, whereas getNextUntitledDocumentName draws a new number on each call.
		        mDocumentTitle = MessageUtils.lookupMessage("untitledDocument") + mApp.getParentApp().getNextUntitledDocNumber();
		    }
		}

		return mDocumentTitle;
	}

    public String getNextUntitledDocumentName() {
        return MessageUtils.lookupMessage("untitledDocument") + mApp.getParentApp().getNextUntitledDocNumber();
    }

    public String getDocumentFileName() {
    	String docFileName = null;    	
    	// Desktop view 1 uses a different file extension message key from the other views.
    	if (mWnd.getDocumentDesktopView().getCurrentDocDesktopView() == 1) {
    		docFileName = (getDocumentTitle() + "." + MessageUtils.lookupMessage("documentOpenDialog.fileFilter.0003Ext"));
    	} else {
    		docFileName = (getDocumentTitle() + "." + MessageUtils.lookupMessage("documentOpenDialog.fileFilter.ext"));
    	}
        return docFileName;
    }

    /**
     * Sets a document to be associated with an a file
     * 
     * @param file the file
     */
    public void setDocumentFile(File file) {
    	mDocumentFile = file;
    }


    /**
     * Returns the file associated with this document
     * 
     * @return the document file
     */
    public File getDocumentFile() {
        return mDocumentFile;
    }

    /**
     * Does nothing in this class
     */
    public void lockFile(File file) {
    }

    public void unlockFile() {
    }

    /**
     * Returns whether the document is dirty
     * 
     * @return true if dirty; otherwise, false.
     */
    public boolean isDirty() {
		int hasBeenSet = 0;
		// Property 0 is read as the dirty flag; the document is dirty only when the engine returns
		// exactly 1.
		return ApplWrapper.GetIntegerProperty(mWnd.getExecContext().getId(), 0, hasBeenSet) == 1;
    }

    /**
     * Sets the dirty flag for the document
     * 
     * @param dirty whether to make the document dirty
     */
    public void setDirty(boolean dirty) {
		int hasBeenSet = 0;
		ApplWrapper.SetIntegerProperty(mWnd.getExecContext().getId(), 0, (dirty ? 1 : 0), hasBeenSet);
    }

    /**
     * Returns whether the document is a saved file
     * 
     * @return true if a saved file; otherwise, false.
     */
    public boolean isSavedFile() {
        return !blankDoc;
    }

	/**
	 * Set whether the document is an empty/unsaved file
	 */
	public void setSavedFile(boolean isSavedFile) {
		blankDoc = !isSavedFile;
	}

	/**
	 * Saves the document, allowing the file save dialog to be shown
	 * 
	 * @return true if the document was saved
	 */
	public boolean save() {
		return save( true );
	}

    /**
	 * Saves the document when there is a change in information.
	 *
	 * @return true if the document was properly saved
	 */
	public boolean save(boolean showFileSaveDialog) {
		boolean saved = false;
		// A clean document needs no save when the dialog is allowed and its file still exists, and
		// it counts as saved. Calls with showFileSaveDialog false always go on to a real save.
		if( !isDirty() && showFileSaveDialog && !checkForNonExistingDoc() )
		{
			saved = true;
		} else if (mNspireSaveable.isAssociated()) {
        	saved = SaveToHandheld.doSaveToHandheld(this);
        } else {
			LOG.info("Saving Document: " + this.getDocumentFileName());
            SaveDocumentHandler sdh = new SaveDocumentHandler(this);
            sdh.setShowFileSaveDialog(showFileSaveDialog);
			saved = sdh.saveDocument();
		}

		if( saved ){
			// A successful save makes the document a saved file, so isSavedFile and getFilePath
			// then use the absolute path.
			setSavedFile(true);
		}
		// Update window text when document changes (i.e., after saving)
		mWnd.updateDocComponent();
		return saved;
	}

	public boolean isDocFromHandheld() {
        return mNspireSaveable.isAssociated();
    }

    /**
     * Gets the NspireSaveable object
     */
    public NspireSaveable getNspireSaveable() {
		return mNspireSaveable;
    }

    /**
     * Sets the parent save-to-handheld document
     * 
     * @param nspireSaveable
     */
    public void setNspireSaveable(NspireSaveable nspireSaveable) {

        // Replacing an association with an unassociated object detaches the old document and
        // clears the file, so a document that came from a handheld no longer points at the
        // handheld path.
        if(!nspireSaveable.isAssociated()) {
            if(this.mNspireSaveable != null && this.mNspireSaveable.getDocument() != null) {
                this.mNspireSaveable.setDocument(null);
                setDocumentFile(null);
            }
        }
        this.mNspireSaveable = nspireSaveable;
    }

    /**
     * Saves to the handheld using the native method
     * @param filePath
     */
    public void saveToHandheld(String filePath) {
        // The order matters: the file must be set before saveDocumentN reads its path, and syncing
        // the directory afterwards needs the file to exist for getCurrDocPath to return a folder.
        blankDoc = false;
        setDocumentFile(new File(filePath));
        saveDocumentN(mWnd.getExecContext().getId(), getDocumentFile().getAbsolutePath());
		String documentPath = getCurrDocPath();
        syncDocDirectoryAndNameN(getDocumentFileName(), documentPath);
    }

	public boolean close( boolean oFileExit )
	{
		boolean close = false;

		if( oFileExit )
		{
			// The value 2 marks a close through file exit; a file exit closes without asking
			// shouldClose, so unsaved changes are not prompted for here.
			saveAndClose = 2;
		}

		if( oFileExit || shouldClose() )
		{
			close = true;
		}

		if( close )
		{
			// Viewers are released before the controller is deactivated and the native document
			// finalized; exceptions from those two steps are logged and the close still counts as
			// done.
			closeHelper();
			try
			{
				mWnd.deactivate();
				finalizeDocumentN( mWnd.getExecContext().getId() );
			}
			catch( Exception e )
			{
				LOG.log(Level.SEVERE, e.getMessage(), e);
			}
		}
		return close;
	}

	private boolean checkForNonExistingDoc() {
		// A saved document whose file is gone counts as non-existing only in the nspire
		// perspective, which makes save and close treat it as needing a save.
		return !getDocumentFile().exists() && mApp.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey().equalsIgnoreCase("nspire") && !blankDoc;
	}

	public boolean shouldClose() {
        boolean close;

        if (!isDirty() && !checkForNonExistingDoc()) {
            // Close all scripts associated with this exec-context and if any of the
            // scripts was dirty, force a save of the document
            if (LuaIdeApplication.getInstance()!= null) { 
            	// Closing the scripts can dirty the document, so the dirty flag is checked again
            	// afterwards and a forced save is done; if a script refuses to close, the document
            	// stays open.
            	close = LuaIdeApplication.getInstance().closeScriptsForExecId(mWnd.getExecContext().getId(), true);
                if(close) {
                	if(isDirty()) {
                		new SaveDocumentHandler(this).forceSave();
                	}
                }
            } else {
                close = true;
            }
        } else {
        	// If the current perspective is set to nspire, then this won't do anything
        	if(!mApp.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey().equalsIgnoreCase("nspire")) {
        		// if the current perspective is not nspire, set it to nspire to display the save dialog.
            	mApp.getMainFrame().getPerspectiveManager().switchPerspective("nspire");
        	}
        	SaveDocumentHandler sDH = new SaveDocumentHandler(this);
        	close = sDH.askToSaveUponCloseAndSaveIfNecessary();
        }

        return close;
	}

	/* does more than just close */
	public void closeHelper() {
        if(cardStackViewer != null){
		    cardStackViewer.shutdown();
		    // Cleared so that a second closeHelper call skips the shutdown.
		    cardStackViewer = null;
        }
        // A fresh, unassociated saveable detaches any handheld document through setNspireSaveable.
        setNspireSaveable(new NspireSaveable());
	}
	/**
	 * Returns the full path including filename of the document
	 * @return the path to the file
	 */
	public String getFilePath() {
		String path = "";
        if (isDocFromHandheld()) {
            path = mNspireSaveable.getHandheldFolderPath();
            // Normalize, i.e., make sure that it ends with a "/".
            if (!path.endsWith("/")) {
                // For example, folder "/Docs" and name "a.tns" give "/Docs/a.tns"; a folder
                // already ending in "/" gets no second slash.
                path += "/";
            }
            path += mNspireSaveable.getHandheldFilename();
        } else if (null != getDocumentFile()) {
            if(isSavedFile()) {
                path = getDocumentFile().getAbsolutePath();
            } else {
                // Unsaved documents report only the file name, not the documents-folder path built
                // for them.
                path = getDocumentFile().getName();
            }
        }
		return path;
	}

	/**
	 * Get a document's directory
	 * @return a document's directory
	 */
	public String getCurrDocPath(){
	    String docPath = "";

    	try {
    	    File docFile = getDocumentFile();
        	if(docFile != null && docFile.exists()) {
    		    String emulatorDocFolderPath = PlatformManagement.getApplicationDocumentsFolder();
    		    if(docFile.getPath().startsWith(emulatorDocFolderPath)) {
    		        // The document is in a subfolder of the Emulator My Docs folder, so store the path.
    		        docPath = docFile.getAbsoluteFile().getParent() + File.separatorChar;
    		        int relativePathIndex = emulatorDocFolderPath.length();
    		        // A string length is never -1, so this branch always runs.
    		        if(relativePathIndex != -1) {
    		            // The prefix check uses getPath while the cut uses the absolute parent, so
    		            // both must be the same form for the substring offset to line up.
    		            docPath = docPath.substring(relativePathIndex);
    		            LOG.fine("Opened document is within My Emulator Documents\\" + docPath);
    		        }
    		    } else {
    		        // The document is not in the My Docs folder, so just store the whole path.
    		        docPath = docFile.getAbsoluteFile().getParent();
    		        LOG.fine("Opened document is without emulator Documents: " + docPath);
    		    }
    		} else {
    		    LOG.fine("unsaved file, returning empty string");
    		}
    	} catch(RuntimeException re) {
			LOG.log(Level.SEVERE, "getCurrDocFilePath", re);
        }

        return docPath;
    }

	public void setReadOnly(boolean readOnly) {
		isReadOnly = readOnly;
		ApplWrapper.SetReadOnlyMode(mWnd.getExecContext().getId(), readOnly ? READONLY_TRUE : READONLY_FALSE);
	}

	public boolean isReadOnly() {
		return isReadOnly;
	}

	public boolean isSetWillBeReadOnly() {
		return willBeReadOnly;
	}

	/**
	 * Set/reset the WillBeReadOnly status.
	 */
	public void setWillBeReadOnly(boolean readOnly) {
		willBeReadOnly = readOnly;
		ApplWrapper.SetWillBeReadOnlyMode(mWnd.getExecContext().getId(), readOnly ? WILLBEREADONLY_TRUE : WILLBEREADONLY_FALSE);
	}

	public int getNumberOfPages(){
		return DocProperty.getProperty(this.getWnd().getExecContext().getId(), 1);
	}

	/**
	 * Returns the page id
	 */
	public int getPageId() {
		return activeCardId;
	}

	/**
	 * Retrieves the id of the page counted across all problems
	 * @return the id of the page
	 */
	public int getRelativePageId( ) {

		int relativePageId = activeCardId;
		// Problems are 1-based; the page is offset only when the active problem exists in the
		// tree, otherwise (or with no card stack viewer, as in desktop view 1 and after
		// closeHelper) the card id within the problem is returned as it is.
		if ( cardStackViewer != null && activeProblemId > 1 && activeProblemId <= cardStackViewer.getRoot( ).getChildCount( ) ) {
			for ( int problemIndex = 1; problemIndex < activeProblemId; problemIndex++ ) {
				// Each earlier problem adds its page count; for example, problems with 3 and 2
				// pages and card 1 of problem 3 give 1 + 3 + 2 = 6.
				relativePageId = relativePageId + (cardStackViewer.getRoot().getChildAt( problemIndex - 1 ).getChildCount());
			}
		}

		return relativePageId;
	}

	/**
	 * Goes to a card with a card number
	 * 
	 * @param cardNumber
	 */
	public int goToCard(int cardNumber) {
		return ApplWrapper.DoCommand(mWnd.getExecContext().getId(), 2008, cardNumber);
	}

	/**
	 * Resets the knowledge of the old card number
	 */
	public void resetOldCardnumber( ) {
		// Zero means no card number is known yet.
		oldCardNumber = 0;
	}
	
	/**
	 * Returns the id used for the aggregated data file path
	 * @return the id
	 */
	public String getAggregatedDataId( ) {
		return "";
	}
	
	/**
	 * Indicates the view of the document -- can be publish content or workspace
	 * @return whether or not the published content is the current view
	 */
	public boolean isPublishView( ) {
		boolean viewingPublishContent = false;
		
		if( mWnd.getDocumentDesktopView().getCurrentDocDesktopView() == 1) {
			viewingPublishContent = true;
		}
		
		return viewingPublishContent;
	}

	public void createEmptyDocWithName(String fileName) throws BadDocumentException {

        int openDocSuccess = newDocument();

        if(openDocSuccess != TI_OPEN_SUCCESS) {
            LOG.warning("Error: Could not open document");
            docErrorHandler.checkError(this, openDocSuccess);
            throw new BadDocumentException(BAD_DOCUMENT_EXCEPTION_DEFAULT_STRING);
        } else {

            // Resolve the document file
            String fullFileName = PlatformManagement.getApplicationDocumentsFolder() + fileName;
            mDocumentFile = new File(fullFileName);
        }
        // Load document settings
        setDocumentSettings();
        updateReadOnlyFlag( false );
    }

    /** Calls the native method to clear the action stack */
	public native void clearActionStackN();
	
    public void clearActionStack() {
        clearActionStackN();
    }

    /** Returns the object representing the document's intended settings */
    public DocumentIntendedData getDocumentIntendedData() {
        return mDocumentIntendedData;
    }
    
    /** Sets the intended data of the document */
	public void setDocumentIntendedData(DocumentIntendedData documentIntendedData) {
        mDocumentIntendedData = documentIntendedData;
	}

	/**
	 * Sets the intended size; 3 requests a handheld-sized new document
	 * @param intendedSize
	 * 
	 * @see DocumentIntendedData
	 */
	public void setIntendedSize( int intendedSize ) {
		this.intendedSize = intendedSize;
	}

	public int getIntendedSize( ) {
		return intendedSize;
	}

	/**
	 *  This method determines whether the document intended size was a HH size or not 
	 *  It first checks the DocumentIntendedData object, to see if any intended data for the document 
	 *  was recorded. If no values were set in the mDocumentIntendedData object, then it uses 
	 *  a global property of the DocController to determine if the document will opened in computer view 
	 *  or not.     
	 */
	public boolean isHHIntendedSize() {
	       boolean isHHScreen = false;

	        // Intended data counts as recorded only when both height and width are nonzero;
	        // otherwise the current device mode decides and is written back, so later calls take
	        // the first branch.
	        if ((getDocumentIntendedData().getDocumentIntendedHeight() != 0) && (getDocumentIntendedData().getDocumentIntendedWidth() != 0))
	        {
	            if (getDocumentIntendedData().isHHIntendedSize()) {
	                  
	                    isHHScreen = true;
	            } else {
	                    isHHScreen = false;
	            }
	        }else{

	            isHHScreen = mWnd.getDocumentMode().isDeviceMode();
	            if (isHHScreen) {
	                    getDocumentIntendedData().setHHIntendedSize();
	            }else {
	                    getDocumentIntendedData().setSWIntendedSize();
	            }

	        }

	        return isHHScreen;
	    }
	
	/**
	 * @return the time required to open the document
	 */
	public long getTimeToOpen() {
		return timeToOpen;
	}
}
