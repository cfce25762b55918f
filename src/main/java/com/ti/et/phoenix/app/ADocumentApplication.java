/*
 * Keeps the list of open document windows and their documents for one application, and opens,
 * finds and closes documents against them. Every openDocument overload funnels into the
 * six-argument form. That form either brings an already open saved file to the front and returns
 * false, or builds a DocController and Document, registers them through openTNSDocument and defers
 * making the tab active to the Swing event thread. Lookups by file compare with File.equals,
 * absolute path or canonical path, depending on the method. Window-list methods synchronize on the
 * application object; scaling, boldness and intended page size are held here and read from user
 * preferences with range checks.
 */
package com.ti.et.phoenix.app;

import com.ti.education.utils.files.FileUtilsGen;
import com.ti.et.phoenix.app.controller.ADocumentActionManager;
import com.ti.et.phoenix.app.controller.DocViewerManager;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentMode;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.exceptions.BadDocumentException;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.DocProperty;
import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;

import java.awt.Rectangle;
import java.io.File;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * Abstract Application - holds info on all running instances of applications
 * This base class defined functions which control common functionality
 * with All Windows based applications
 *
 */
public abstract class ADocumentApplication extends AbstractApplication implements IDocumentApplication {

    /**
     * Array of open DocController Windows
     */
    protected Vector<DocController> mWindows;

    /**
     * Array of open document in a Nspire App
     */
    protected Vector<Document> mDocuments;

    /**
     * Set from outside or created lazily by getCurrentDocContext; null means not yet created.
     */
    private GrContext currentDocContext;

    /**
     * Defaults kept when saved preferences are missing, unparseable or out of range;
     * loadScalingSaved and loadBoldnessSaved fall back to whatever these hold at the time.
     */
    protected double mHandheldScale = 1.5;
    protected double mBoldnessValue = 1.5;

    /**
     * Page size stamped on each document created by the six-argument openDocument;
     * updateIntendedPageSize stores 4 for the computer page size and 3 otherwise.
     */
    private int intendedSize = 3;

	private static final Logger LOG = Logger.getLogger(ADocumentApplication.class.getName());

    /**
     * Default constructor
     */
    public ADocumentApplication() {
        mWindows = new Vector<DocController>();
        mDocuments = new Vector<Document>();
    }

    /**
     * removes the specified document wrapper from this nspire application
     */
    public void removeDocument(Document doc) {
        // Null is ignored; Vector.remove drops only the first equal entry, and a document not in
        // the list leaves it unchanged.
        if (doc != null) {
            mDocuments.remove(doc);
        }
    }


    /**
     * Window-list changes take this object's lock like the other window methods, while the
     * document-list methods rely only on Vector's own per-call synchronization.
     */
    public synchronized void removeWindow(DocController wnd) {
        if (wnd != null) {
            mWindows.remove(wnd);
        }
    }

    /**
     * add the specified document wrapper from this nspire application
     */
    public void addDocument(Document doc) {
        if (doc != null) {
            mDocuments.add(doc);
        }
    }

    public synchronized void addWindow(DocController wnd) {
        if (wnd != null) {
            mWindows.add(wnd);
        }
    }

    public void setCurrentDocContext(GrContext currentDocContext) {
        this.currentDocContext = currentDocContext;
    }

    public GrContext getCurrentDocContext() {
        // Lazily builds a context with id 0 and temporary graphics, so callers get a non-null
        // context even before any document has set one, or after it was set to null.
        if (currentDocContext == null) {
            currentDocContext = new GrContext(0);
            currentDocContext.setGraphics(GrContext.createTempGraphics());
        }
        return currentDocContext;
    }

    public synchronized Document getDocumentForFile(File file) {
        if (null == file) {
            return null;
        }

        for (DocController curc : mWindows) {
            Document doc = curc.getDocument();
            // Only documents backed by a saved file match, and File.equals compares path strings,
            // so a relative and an absolute path to the same file do not match here.
            if (doc != null && doc.getDocumentFile() != null && doc.isSavedFile()
                    && doc.getDocumentFile().equals(file)) {
                return doc;
            }
        }

        return null;
    }

    public synchronized Document getDocumentForFileComparePath(File file) {
        if (null == file) {
            return null;
        }

        for (DocController curc : mWindows) {
            Document doc = curc.getDocument();
            if (doc != null && doc.getDocumentFile() != null && doc.isSavedFile()) {
                // Absolute paths resolve relative input against the working directory but do not
                // resolve links or dot segments, unlike the canonical comparison in
                // getNspireWindowForFile.
                String fAbsolutePath = file.getAbsolutePath();
                String docAbsolutePath = doc.getDocumentFile().getAbsolutePath();
                if (docAbsolutePath.equals(fAbsolutePath)) {
                    return doc;
                }
            }
        }

        return null;
    }

    public synchronized DocController getNspireWindowForFile(File file) {
        if (null == file) {
            return null;
        }

        for (DocController curc : mWindows) {
            Document doc = curc.getDocument();
            if (doc != null) {
                // Canonical paths resolve dot segments and symbolic links; getCanonicalFile can
                // throw IOException, which is logged, and the scan moves on to the next window.
                try {
                    if (doc.getDocumentFile() != null)
                        if (doc.getDocumentFile().getCanonicalFile().equals(file.getCanonicalFile()))
                            return curc;
                } catch (Exception e) {
                    LOG.log(Level.SEVERE, "Either " + doc.getDocumentFile().getAbsolutePath() + ",\nor " + file.getAbsolutePath() + "\ncould not be accessed, the path may use an unknown format or you may not have read access permision to the file.");
                }
            }
        }

        return null;
    }

    /**
     * getWindows returns the Windows vector.
     */
    public synchronized Vector<DocController> getWindows() {
        // Returns the live vector, not a copy, so changes made through it affect this
        // application's window list directly.
        return mWindows;
    }

    public synchronized void setWindows(Vector<DocController> windows) {
        this.mWindows = windows;
    }

    /**
     * find the prev window in the list next window in the list
     */
    public synchronized String getPrevWindow(String windowName) {
        String prevWnd = null;
        DocController prevDc = null;

        // The loop does not stop at a match, so with duplicate names the last match decides; with
        // windows A, B, C the previous of A wraps to C, and an unknown name returns null.
        for (int i = 0; i < mWindows.size(); i++) {
            DocController dc = mWindows.get(i);
            if (dc.getName().equals(windowName)) {
                if ((i - 1) < 0) {
                    prevDc = mWindows.lastElement();
                } else {
                    prevDc = mWindows.get(i - 1);
                }
                if (prevDc != null) {
                    prevWnd = prevDc.getName();
                }
            }
        }
        return prevWnd;
    }

    /**
     * find the next window in the list
     */
    public synchronized String getNextWindow(String windowName) {
        String nextWnd = null;
        DocController nextDc = null;

        for (int i = 0; i < mWindows.size(); i++) {
            DocController dc = mWindows.get(i);
            if (dc.getName().equals(windowName)) {
                // Wraps from the last window to the first: with A, B, C the next of C is A, and
                // with a single window the next of A is A itself.
                if ((i + 1) == mWindows.size()) {
                    nextDc = mWindows.firstElement();
                } else {
                    nextDc = mWindows.get(i + 1);
                }

                if (nextDc != null) {
                    nextWnd = nextDc.getName();
                }
            }
        }
        return nextWnd;
    }


    public synchronized DocController getWindowFromName(String name) {
        if (name == null) return null;

        for (DocController curw : mWindows) {
            if (curw.getName().equals(name)) {
                return curw;
            }
        }

        return null;
    }


    public synchronized int getWindowCount() {
        return mWindows.size();
    }

    public int getDocumentCount() {
        return mDocuments.size();
    }

    abstract public void saveAppDocModeToPrefFile(DocController curw);

    abstract public DocViewerManager getDocViewerManager();

    public boolean checkFileAlreadyOpen(File file) {
        // Uses the absolute-path comparison, so it can report a file as open that openDocument,
        // which uses File.equals, would not find.
        Document doc = getDocumentForFileComparePath(file);
        if (null != doc) {
            return true;
        }
        return false;
    }

    public boolean forceReopenDocument(File file) {
        Document doc = getDocumentForFileComparePath(file);

        // Window count taken before any close or open; a value of 1 means exactly one window
        // existed when this call started.
        int cWnd = this.getWindows().size();
        boolean currentFileAlreadyOpen = checkFileAlreadyOpen(file);
        if (currentFileAlreadyOpen) {
            // doc and the check both come from the path lookup, so a hit here implies doc was
            // found.
            doc.getWnd().close(true);
        }

        boolean ret = openDocument(file);
        // When the app had one window before this call, window 0 is closed if its document is
        // neither dirty nor backed by a saved file, e.g. the blank startup document gives way to
        // the newly opened file.
        if (ret && cWnd == 1) {
            DocController baseWnd = getWindows().get(0);
            Document baseDoc = baseWnd.getDocument();
            if (null != baseDoc && !baseDoc.isDirty() && !baseDoc.isSavedFile()) {
                baseDoc.getWnd().close();
            }
        }
        return ret;
    }


    public boolean openDocument(File file) {
        return openDocument(file, false, false, 0);
    }

    public boolean openDocument(File file, int viewIndex) {
        return openDocument(file, false, false, viewIndex);
    }

    /**
     * This method should be used to open both existing
     * and new documents.
     * @param file the file to open.  Null value indicates a new document.
     * @param hidden for hidden doc, allows for appdoc don't change its perspective.
     * @return true if a new document was opened, false otherwise.
     */
    @Override
    public synchronized boolean openDocument(File file, boolean isTemplate, boolean hidden, int initialDocViewIndex) {
        return openDocument(file, isTemplate, hidden, false, initialDocViewIndex);
    }

    public synchronized boolean openDocument(File file, boolean isTemplate, boolean hidden, int initialDocViewIndex, Icon icon) {
        return openDocument(file, isTemplate, hidden, false, initialDocViewIndex, icon);
    }

    public synchronized boolean openDocument(File file, boolean isTemplate, boolean hidden, boolean readOnly, int initialDocViewIndex) {
        return openDocument(file, isTemplate, hidden, readOnly, initialDocViewIndex, null);
    }

    public synchronized boolean openDocument(File file, boolean isTemplate, boolean hidden, boolean readOnly, int initialDocViewIndex, Icon icon) {
        // Only a real file can already be open; a null file goes straight to creating a new blank
        // document.
        if (file != null) {
            Document doc = this.getDocumentForFile(file);
            if (doc != null) {
                final DocController curc = doc.getWnd();
                if (curc != null) {
                    // it has been found - we need to bring Window to the foreground
                    curc.getDocumentDesktopView().setCurrentDocDesktopView(initialDocViewIndex);
                    curc.activate();
                    // Deferred to the event thread's queue; by the time it runs the window may
                    // have been closed, hence the isClosed check.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (curc.isClosed()) {
                                LOG.warning("not activating doc for closed wnd: " + curc.getName());
                            } else {
                                // make it the active document in the viewer
                                getDocViewerManager().getActiveDocViewer().setActiveDocument(curc.getName());
                                DocumentMode dm = curc.getDocumentMode();
                                // A document in device mode that is not in page view is switched
                                // to page view.
                                if (null != dm && dm.isDeviceMode() && !dm.isInPageView()) {
                                    ApplWrapper.switchToPageView();
                                }

                            }
                        }
                    });

                    // move front application to the front
                    getMainFrame().toFront();
                    // document was already opened
                    return false;
                }
            }
        }
        // Font loading is awaited only when a file will be read, not for new blank documents.
        if (file != null) {
            GrContext.waitForFonts();
        }

        /**
         * create new window and doc
         */
        final DocController docWnd = new DocController(this, hidden, icon);
        docWnd.getDocumentDesktopView().setCurrentDocDesktopView(initialDocViewIndex);

        // add card stack viewer
        docWnd.setCardViewer();
        // getNewDocument is the hook through which subclasses can supply their own Document type.
        Document newDoc = getNewDocument(this, docWnd, isTemplate);
        newDoc.setIntendedSize(intendedSize);
        if(getName().equals("review"))
        	docWnd.setReview(true);
        /**
         * open the document
         */
        try {
            // If initDocWithFile throws inside openTNSDocument, nothing has yet been added to
            // mWindows or mDocuments, so the catch below only has to tear down the window and the
            // card stack viewer.
            openTNSDocument(newDoc, file, docWnd, readOnly, initialDocViewIndex);
			SwingUtilities.invokeLater( new Runnable() {
			    public void run() {
			        if (docWnd.isClosed()) {
			            LOG.warning("not activating doc for closed wnd: " + docWnd.getName());
			        } else {
			            // make it the active document in the viewer
			            getDocViewerManager().getActiveDocViewer().setActiveDocument(docWnd.getName());
			            
                        if (docWnd.getDocument().getCardStackViewer() != null)
                        {
                            // scroll the card stack back to its top left corner
                            Rectangle rect = new Rectangle(0,0,0,0);
                            docWnd.getDocument().getCardStackViewer().getCardStackTree().scrollRectToVisible(rect);
                        }
			        }
			    }
			});
			
			LOG.finest("Opened document " + newDoc.getDocumentFileName());
        } catch (BadDocumentException ex) {
            LOG.warning("Error Opening Document");
            docWnd.setClosed(true);
            docWnd.cleanUp();
            if (null != newDoc.getCardStackViewer()) {
                newDoc.getCardStackViewer().shutdown();
            }
            return false;
        }

        // move front application to the front
        getMainFrame().toFront();

        // True only when a new window and document were created and registered.
        return true;
    }

    /**
     * Opens the document.
     *
     * @param newDoc  the Document reference.
     * @param file    The file to open.
     * @param docWnd  The corresponding DocWnd
     * @throws com.ti.et.phoenix.exceptions.BadDocumentException
     *          If the document cannot be opened.
     */
    public void openTNSDocument(Document newDoc, File file, DocController docWnd, boolean readOnly, int initialDocViewIndex) throws BadDocumentException {
        // Reads the file first, so the window and document enter the lists only after reading
        // succeeds.
        newDoc.initDocWithFile(file, true, false, readOnly, initialDocViewIndex);
        addWindow(docWnd);
        addDocument(newDoc);
        docWnd.setDocument(newDoc);

        docWnd.activate();
        docWnd.open();

        //must happened here, after the open api get called
        docWnd.getDocumentMode().adjustViewModeOpenedDoc(false);
        //now we could create the tabView for the document
        getDocViewerManager().getActiveDocViewer().addDocWnd(docWnd);

        newDoc.updateCurrentPreview(docWnd);
    }

    /**
     * Create a "viewless" document, useful for
     * importing/exporting
     */
    public DocController openViewlessDoc(File file) throws BadDocumentException {
        // Remembers the current execution context number and restores it at the end, so opening
        // the hidden document leaves the caller's context current again.
        long lastCtxtN = ApplWrapper.getCurrentExecutionContextN();
        int initialDocViewIndex = 0;
        // Files whose extension equals the localized 0003Ext filter entry start on view index 1;
        // all others start on view 0.
        if (MessageUtils.lookupMessage("documentOpenDialog.fileFilter.0003Ext").equals(FileUtilsGen.getExtension(file.getName()))) {
            initialDocViewIndex = 1;
        }
        // Hidden window; this method does not add it to mWindows or mDocuments, so lookups by file
        // or name do not see it and the caller holds the returned window.
        DocController docWnd = new DocController(this, true, null);
        docWnd.getDocumentDesktopView().setCurrentDocDesktopView(initialDocViewIndex);

        // add stacked viewer
        docWnd.setCardViewer();
        Document newDoc = getNewDocument(this, docWnd, false);
        newDoc.initDocWithFile(file, true, true, false, initialDocViewIndex);
        docWnd.setDocument(newDoc);
        ApplWrapper.setCurrentExecutionContextN(lastCtxtN);
        return docWnd;
    }

    public IDocFocusManager focusManager() {
        return (IDocFocusManager) getFocusManager();
    }

    public ADocumentActionManager actionManager() {
        return (ADocumentActionManager) getActionManager();
    }

    public synchronized DocController getNspireWndFromExecContextId(long execId) {
        for (DocController curc : mWindows) {
            // Linear scan; the first window whose execution context id matches is returned, else
            // null.
            if (curc.getExecContext().getId() == execId)
                return curc;
        }
        return null;
    }

    public double getHandheldScalingValue() {
        return mHandheldScale;
    }

    public void setHandheldScalingValue(double scalingValue) {
        mHandheldScale = scalingValue;
    }

    public double getNormalBoldnessValue() {
        return mBoldnessValue;
    }

    public void setNormalBoldnessValue(double boldValue) {
        mBoldnessValue = boldValue;
    }

    /**
     * Returns whether the app is in app-document mode (i.e. it is a document
     * application embedded in another application like Graph within
     * Lists and Spreadsheet).
     */
    public boolean isAppDocMode() {
        return false;
    }

    public synchronized boolean isFileOpen(File file) {
        if (null == file) {
            return false;
        }

        // Null windows and windows without a document are skipped.
        for (DocController curw : mWindows) {
            if (curw == null) {
                continue;
            }

            Document doc = curw.getDocument();
            if (null == doc) {
                continue;
            }

            if (doc.getDocumentFile() != null && doc.getDocumentFile().equals(file)) {
                // On the myfiles perspective the file counts as open only if its window is the
                // focused one; on any other perspective only if its window is not the focused one.
                if (this.getParentApp().getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey().equals("myfiles")) { // home page
                    if (focusManager().getCurrentDocController() == doc.getWnd()) {
                        return true;
                    } else {
                        continue;
                    }
                } else {
                    if (focusManager().getCurrentDocController() != doc.getWnd()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Factory used by openDocument and openViewlessDoc; openBlankDocumentWithName constructs
     * Document directly and bypasses it.
     */
    public Document getNewDocument(ADocumentApplication parentApp, DocController curw, boolean isTemplate) {
        return new Document(parentApp, curw, isTemplate);
    }

    public synchronized boolean openBlankDocumentWithName(String name) {
        // A null name returns false without creating anything.
        if (name == null) return false;

        /**
         * create new window and doc
         */
        DocController docWnd = new DocController(this, false);
        docWnd.setCardViewer();

        Document newDoc = new Document(this, docWnd, false);

        try {
            // Creates the empty named document first so that, as in openTNSDocument, the window
            // and document are registered only after creation succeeds.
            newDoc.createEmptyDocWithName(name);

            addWindow(docWnd);
            addDocument(newDoc);
            docWnd.setDocument(newDoc);

            docWnd.activate();
            docWnd.open();

            //must happened here, after the open api get called
            docWnd.getDocumentMode().adjustViewModeOpenedDoc(false);
            //now we could create the tabView for the document
            getDocViewerManager().getActiveDocViewer().addDocWnd(docWnd);

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (docWnd.isClosed()) {
                        LOG.warning("not activating doc for closed wnd: " + docWnd.getName());
                    } else {
                        // make it the active document in the viewer
                        getDocViewerManager().getActiveDocViewer().setActiveDocument(docWnd.getName());
                        
                        if (docWnd.getDocument().getCardStackViewer() != null) {
                            docWnd.getDocument().getCardStackViewer().getCardStackTree().scrollRectToVisible(new Rectangle(0,0,0,0));
                        }
                    }
                }
              });
        } catch (BadDocumentException ex) {
            LOG.warning("Error Opening Document");
            docWnd.setClosed(true);
            docWnd.cleanUp();
            newDoc.getCardStackViewer().shutdown();
            return false;
        }

        LOG.finest("Opened document " + newDoc.getDocumentFileName());

        // move front application to the front
        getMainFrame().toFront();

        return true;
    }

    /**
     * Returns true if there is at least one question widget in the page
     *
     * @param pageNc the page number
     */
    public boolean isQuestionInPage(long execContextId, int pageNc, int cardNc) {
        // Maps the page and card numbers to one overall card index, then probes widget slots 1
        // through 4 on it; the first non-null GUID returns true.
        int cardIndex = DocProperty.getOverallCardIndex(execContextId, pageNc, cardNc);
        for (int i = 1; i <= 4; i++) {
            String guid = ApplWrapper.getC1WidgetGuid(execContextId, cardIndex, i);
            if (null != guid)
                return true;
        }
        return false;
    }

    public void setIntendedSize(int intendedSize) {
        this.intendedSize = intendedSize;
    }

    public int getIntendedSize() {
        return intendedSize;
    }

    public void updateIntendedPageSize()
    {
        // A missing defaultPageSize is written back as handheld, so later reads find a stored
        // value.
        String pageSize = Application.getINSTANCE().getUserPropertyManager().getUserProperty("defaultPageSize");
        if (pageSize == null) {
            pageSize = "handheld";
            // make the default page size persistent in the user properties
            Application.getINSTANCE().getUserPropertyManager().setUserProperty("defaultPageSize", pageSize);
        }
        // The comparison ignores case: "Computer" gives 4, while handheld or any other text gives
        // 3.
        if (pageSize.equalsIgnoreCase("computer")) {
            setIntendedSize(4);
        } else {
            setIntendedSize(3);
        }
    }

    protected void loadScalingSaved(IUserPropertyManagement prefManager) {
	    // Starts from the current scale, so a missing, unparseable or out-of-range value leaves it
	    // unchanged.
	    Object value = mHandheldScale;
	    double tmpScaling = mHandheldScale;
	    
	    try {
		    // A null manager falls back to the application's user property manager.
		    if (null == prefManager) {
		    	value = Application.getINSTANCE().getUserPropertyManager().getUserProperty("handheldScale");
		    }
			else {
				value = prefManager.getUserProperty("handheldScale");
			}
			if (null == value) {
				tmpScaling = mHandheldScale;
			} else {
				// The stored value is parsed from its string form; e.g. "2.0" becomes 2.0, while
				// "abc" throws NumberFormatException and the catch keeps the current scale.
				tmpScaling = Double.parseDouble(value.toString()); 
				// Accepted only between the minimum and maximum scaling, each divided by 100;
				// outside that range the current scale is kept.
				if (getMinHandheldScaling() / 100 > tmpScaling || getMaxHandheldScaling() / 100 < tmpScaling) {
					tmpScaling = mHandheldScale;
				}
			}
    	} catch (Exception e) {  
    		// invalid format => set default value
    		tmpScaling = mHandheldScale;					
    	}
    	setHandheldScalingValue(tmpScaling);
    }

    /**
     * Same sequence as loadScalingSaved, reading the boldness property and checking it against the
     * boldness limits divided by 100, with the current boldness kept on any failure.
     */
    protected void loadBoldnessSaved(IUserPropertyManagement prefManager) {
	    Object value = mBoldnessValue;
	    double tmpBoldNess = mBoldnessValue;
	    
	    try {
		    if (null == prefManager) {
		    	value = Application.getINSTANCE().getUserPropertyManager().getUserProperty("boldness");
		    }
			else {
				value = prefManager.getUserProperty("boldness");
			}
			if (null == value) {
				tmpBoldNess = mBoldnessValue;
			} else {
				tmpBoldNess = Double.parseDouble(value.toString()); 
				if (getMinBoldness() / 100 > tmpBoldNess || getMaxBoldness() / 100 < tmpBoldNess) {
					tmpBoldNess = mBoldnessValue;
				}
			}
    	} catch (Exception e) {  
    		// invalid format => set default value
    		tmpBoldNess = mBoldnessValue;					
    	}
    	setNormalBoldnessValue(tmpBoldNess);
    }
}
