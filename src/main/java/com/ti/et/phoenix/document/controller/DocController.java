/*
 * Coordinates one open document window: it holds the document model, its card viewer and doc
 * component, and the native execution context whose id every ApplWrapper call here passes. A
 * window is constructed with a generated name and, unless it is a preview, a card area with a page
 * adjustment listener. open and activate then fire focus events through the application's focus
 * manager and switch the native view. close asks the document to close; only if it agrees is the
 * window removed, marked closed and cleaned up, a closed event fired and a neighbouring window
 * activated. Previews get no card area and fire no focus events.
 */
package com.ti.et.phoenix.document.controller;

import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.document.view.CardArea;
import com.ti.et.phoenix.document.view.CardViewer;
import com.ti.et.phoenix.document.view.NspireDocComponent;
import com.ti.et.phoenix.document.view.TIDocumentDesktopViewer;
import com.ti.et.phoenix.document.view.tiledViewer.NspireTileDocComponent;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.publisher.model.DocumentDesktopView;
import com.ti.et.phoenix.screenCapture.Capturable;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Dimension;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

/**
 * DocController is the Document controller.
 * Whenever the user interacts with the viewer, 
 * the DocController is used to trigger the proper
 * action on the document and viewer via the model (Document).
 */
public class DocController {

    Document document;
    protected TIDocumentDesktopViewer cardViewer;
    NspireDocComponent docComponent;

    String name;

    protected DocumentMode documentMode;
    DocumentDesktopView documentDesktopView;

    ExecutionContext execContext;

    private boolean closed = false;
    /**
     * Shared across all controllers and incremented by each constructor call, previews included,
     * so names run window1, window2 and so on.
     */
    private static int nextUntitledWndNumber = 0;
    private boolean capsLockOn;

    /**
     * Document view code. setDocumentView accepts only values below 3, and
     * isDocumentViewInsertable is true for any positive value, so the default of 1 is insertable
     * and 0 is not.
     */
    private int documentView;

    private boolean isPreview = false;
    private boolean isReview = false;
    private boolean isScriptEnabled = false;
    
    private CardArea cardArea;

    protected IDocumentApplication mApp;

    private Icon tabIcon;

    static final Logger LOG = Logger.getLogger(DocController.class.getName());

    private boolean isTeacherQP = false;
    
    private boolean scriptEditorOpen = false;
    
    /**
     * Delegates with no icon, which in turn uses execution context 1.
     */
    public DocController(IDocumentApplication app, boolean isPreview) {
        this(app, isPreview, null);
    }
    
    /**
     * The counter is incremented before the name is built, so the first controller is window1.
     * Previews get no card area, so getCardArea returns null for them unless setCardArea supplies
     * one.
     */
    public DocController(IDocumentApplication app, boolean isPreview, Icon tabIcon, int contextId) {
        setIcon(tabIcon);
        this.mApp = app;

        initDocumentMode(this.mApp);

        nextUntitledWndNumber++;
        this.setName("window" + DocController.nextUntitledWndNumber);

        registerListeners();

        this.execContext = new ExecutionContext(contextId);
        this.documentView = 1;
        this.documentDesktopView = new DocumentDesktopView();
        this.isPreview = isPreview;

        if (!this.isPreview) {
            this.cardArea = new CardArea(this);
            
            PageAdjustmentListener cardAreaListener = getNewPageAdjustmentListener(this);
            cardArea.addAdjustmentListener(cardAreaListener);
        }
    }
    
    public DocController(IDocumentApplication app, boolean isPreview, Icon tabIcon) {
        this(app, isPreview, tabIcon, 1);
    }

	public PageAdjustmentListener getNewPageAdjustmentListener(
			DocController docController) {
		return new PageAdjustmentListener(docController);
	}
    
    public boolean isTeacherQP() {
        return isTeacherQP;
    }

    public void setIsTeacherQP(boolean isTeacherQP) {
        this.isTeacherQP = isTeacherQP;
    }

    protected void initDocumentMode(IDocumentApplication app) {
    	documentMode = new DocumentMode(app, this);
    }
    
    public IDocumentApplication getApplication() {
        return this.mApp;
    }
    
    public boolean isPreview() {
        return this.isPreview;
    }
    
    public ExecutionContext getExecContext() {
        return this.execContext;
    }

    public void setExecContext(ExecutionContext execContext) {
        this.execContext = execContext;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getName() {
        return this.name;
    }
    
    public NspireDocComponent getDocComponent() {
        return this.docComponent;
    }
    
    public void setDocComponent(NspireDocComponent docComponent) {
    	// Uses the cardViewer field directly rather than getCardViewer, so a viewer must already
    	// exist before a tile component is set.
    	if (docComponent instanceof NspireTileDocComponent) {
    		cardViewer.unhighlightBorder();
    	}
    	this.docComponent = docComponent;
    }
    
    public Document getDocument() {
        return document;
    }
    
    public void setDocument(Document document) {
        this.document = document;
    }
    
    public TIDocumentDesktopViewer getCardViewer() {
    	// With the base createCardViewer, a CardViewer is made on the first request.
    	if(cardViewer == null) {
    		createCardViewer();
    	}
        return cardViewer;
    }

	public Capturable getCapturable() {
		return getCardViewer();
	}
    
    /**
     * Creates a viewer only in card view (0) and only when none exists yet, then updates scaling;
     * a default tab icon fills in when none was given.
     */
    public void setCardViewer() {
    	// 0 is the card view
    	if (cardViewer == null && getDocumentDesktopView().getCurrentDocDesktopView() == 0) {
        	createCardViewer();
        	documentMode.updateScaling();
        	
        	if (tabIcon == null) {
                tabIcon = GuiUtils.createImageIcon("TNS_Doc16.png");
            }
		}
    }

	protected void createCardViewer() {
		cardViewer = new CardViewer(mApp, this);
	}
    
    public void setCardViewer(TIDocumentDesktopViewer cv) {
        this.cardViewer = cv;
    }
    
    /**
     * Needs a card area, which only non-preview controllers get from the constructor.
     */
    public void registerCardAreaListener() {
        if ( getDocumentDesktopView().getCurrentDocDesktopView() == 0) {

            PageAdjustmentListener cardAreaListener = getNewPageAdjustmentListener(this);
            cardArea.addAdjustmentListener(cardAreaListener);
        }
    }
    
    public DocumentMode getDocumentMode() {
        return documentMode;
    }
    
    public void setDocumentMode(DocumentMode dm) {
        this.documentMode = dm;
    }
    
    public DocumentDesktopView getDocumentDesktopView() {
        return documentDesktopView;
    }
    
    public void setDocumentDesktopView(DocumentDesktopView docDesktopView) {
        this.documentDesktopView = docDesktopView;
    }
    
    public void setDocumentView(int ndv) {
        if (ndv < 3) {
            this.documentView = ndv;
        }
    }
    
    public boolean isDocumentViewInsertable() {
        boolean rval = false;
        if(documentView > 0)
            rval = true;
        return rval;
    }
    
    private void registerListeners() {
    }
    
    public void unregisterListeners() {        
    }
    
    /**
     * Preferences are saved before the document is asked to close. If document.close refuses, this
     * returns false at once, and the window stays registered, not closed and not cleaned up. With
     * no document it goes straight to removing the window.
     */
    public boolean closeWindow(boolean automated) {
        boolean rval = true;

        if (null != document) {

            LOG.log(Level.FINE, "closing doc for window " + this.getName());
            mApp.saveAppDocModeToPrefFile(this);

            rval = document.close(automated);
            if (!rval)
                return false;
            mApp.removeDocument(document);
            document = null;
        }

        if (!isPreview() && docComponent != null)
        	docComponent.setAllowClosing(true);

        mApp.removeWindow(this);

        closed = true;

        cleanUp();

        return rval;
    }
    
    /**
     * Does nothing until closed is set. getCardViewer creates a viewer if none exists, so these
     * release steps always have one to act on: its temp image is flushed and, for a CardViewer,
     * cleared, and its graphics context is destroyed.
     */
    public void cleanUp() {
        if(closed) {
        	unregisterListeners();
            getExecContext().delete();
            getDocumentMode().unregisterListeners();
            getCardViewer().removeListeners();
            if (getCardViewer().getTempImage() != null)
                getCardViewer().getTempImage().flush();
            if (getCardViewer() instanceof CardViewer)
                ((CardViewer)getCardViewer()).setTempImage(null);
            getCardViewer().graphicsContext().DestroyGC();
        }
    }

    public void deactivate() {
        if (closed)
            return;
        
        // Handheld popups are dismissed only in card view, before the native document is
        // deactivated.
        if (getDocumentDesktopView().getCurrentDocDesktopView() == 0) {
            ApplWrapper.dismissPopupsInHandheld(execContext.getId());
        }
        ApplWrapper.deactivateDocumentN(execContext.getId());
    }

    public void activate() {
        if (closed)
            return;
        LOG.log(Level.INFO, "activating wnd: " + this.name);

        IDocFocusManager fMgr = mApp.focusManager();

        // The previous current controller is recorded as the last one before this controller takes
        // over, and the changed event carries both, so listeners see where focus came from.
        if (!isPreview()) {

            DocController lastWindow = fMgr.getCurrentDocController();
            fMgr.setLastDocController(lastWindow); 

            fMgr.setCurrentDocController( this );

            ApplWrapper.activateCurrentViewN(execContext.getId());

            LOG.log(Level.FINE, "Firing document changed event (activate) for wnd: " + this.name);
            DocumentChangedEvent dce = new DocumentChangedEvent(this, 0, this, lastWindow);
            fMgr.getDocumentListenerIterator().fireDocumentChanged(dce);
        }
        
        if (getCardArea() != null) {
        	getCardArea().udpateVbar();
    	}

        // 1 is the document view
        if ( getDocumentDesktopView().getCurrentDocDesktopView() != 1 && !mApp.getName().equals("review")) {
            getCardViewer().requestFocusInWindow();
        }
    }
   
    /**
     * Picks the window before this one by name, or the one after it when this is the first window;
     * e.g. closing the first of three moves to the second.
     */
    private DocController getNextWnd() {
        DocController prev = mApp.getWindowFromName(mApp.getPrevWindow(getName()));

        if ((mApp.getWindowCount() > 0) && (this == mApp.getWindows().firstElement()))
            prev = mApp.getWindowFromName(mApp.getNextWindow(getName()));

        return prev;
    }

    /**
     * Closes a document that has no window: the native document is finalized and the controller is
     * marked closed so that cleanUp releases resources, with no window removal and no events.
     */
    public void closeViewlessDoc() {
        this.getDocument().closeHelper();
        this.getDocument().finalizeDocumentN(this.getExecContext().getId());
        this.setClosed(true);
        this.cleanUp();
    }

    public boolean close() {
        return close(false);
    }
    
    /**
     * The neighbour is found before closeWindow removes this window from the application. A
     * refused close keeps the component from closing and marks the document dirty. An accepted
     * close fires the closed event, removes the window from the active viewer and activates the
     * neighbour. A controller that is already closed returns true with no further work; otherwise
     * closeEmptyWorkspace runs after either outcome.
     */
    public boolean close(boolean automated) {
        LOG.log(Level.FINE, "close called for wnd: " + this.name);
        
        DocController newcurrwnd = this.getNextWnd();
        
        boolean rval = true;
        
        if (closed) {
            rval = true;
        }
        else  {
            rval = closeWindow(automated);
            if (!rval) {
            	if (docComponent != null) {
            	    docComponent.setAllowClosing(false);
            	}
            	this.getDocument().setDirty(true);
            } else {
                if (docComponent != null) {
                    docComponent.setAllowClosing(true);
                }

                IDocFocusManager fMgr = mApp.focusManager();

                if (!isPreview()) {
                    DocumentClosedEvent dce = new DocumentClosedEvent(this, 0, this, fMgr.getLastDocController(), false);
                    fMgr.getDocumentListenerIterator().fireDocumentClosed(dce);
                    
                    mApp.getDocViewerManager().getActiveDocViewer().removeDocWnd(this);
                    if (null != newcurrwnd && newcurrwnd != this) {
                        newcurrwnd.activate();
                        mApp.getDocViewerManager().getActiveDocViewer().setActiveDocument((newcurrwnd).getName());
                    }
                }
                rval = true;
            }
            mApp.closeEmptyWorkspace();
        }
        
        return rval;
    }
    
    public void open() {
        LOG.log(Level.FINE, "open called for wnd: " + this.name);
        IDocFocusManager fMgr = mApp.focusManager();

        if (!isPreview()) {
            DocumentOpenedEvent docOpenedEvent = new DocumentOpenedEvent(this, 0, this,
                    fMgr.getLastDocController());
            fMgr.getDocumentListenerIterator().fireDocumentOpened(docOpenedEvent);
        }
    }

    /**
     * Falls back to a localized placeholder when no document is loaded.
     */
    public String getTitle() {
        String temp = "";
        
        if(null != document)
            temp = document.getDocumentTitle();
        else
            temp = MessageUtils.lookupMessage("NspireWindow.inDocBrowser.docName");

        return temp;
    }

    /**
     * Review controllers describe the document by its title and others by its file path; with no
     * document, a localized placeholder is used.
     */
    public String getDescription() {
        String temp = "";

        if(null != document) {
            if (isReview) {
                temp = document.getDocumentTitle();
            } else {
                temp = document.getFilePath();
            }
        } else
            temp = MessageUtils.lookupMessage("NspireWindow.inDocBrowser.desc");
        
        return temp;
    }

    /**
     * Final, so the constructor's call always runs this body.
     */
    public final void setIcon(Icon tabIcon) {
        this.tabIcon = tabIcon;
    }

    /**
     * Documents from a handheld show the handheld icon in place of the tab icon.
     */
    public Icon getIcon() {
        Icon icon = tabIcon;

        if(null != document && document.isDocFromHandheld()) {
			icon = mApp.getResourceManager().createImageIcon(mApp.getResourceManager().lookupMessage("document.handheld"));
        }
        return icon;
    }

    /**
     * Casts to CardViewer, so the viewer must be one. The execution context is made current before
     * the preview mode and card size are sent to the native side.
     */
    public void sendSwitchViewEvent() {
        if(cardViewer != null) {
            getDocumentMode().updateScaling();
            Dimension dim = ((CardViewer)cardViewer).calculateCardDimension();
            ApplWrapper.setCurrentExecutionContextN(getExecContext().getId());
            ApplWrapper.SetDocumentPreview(this.getExecContext().getId(), documentMode.getDocPreview().docPreview, (int)dim.getWidth(), (int)dim.getHeight());
        } else {
            LOG.log(Level.INFO, "card viewer is null for wnd: " + this.name);
        }
    }
    
    public void updateDocComponent() {
        if (docComponent != null)
            docComponent.update();
    }
    
    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setCapsLockOn(boolean caps) {
        capsLockOn = caps;
    }

    public boolean isCapsLockOn() {
        return capsLockOn;
    }

    public CardArea getCardArea() {
        return cardArea;
    }

    public void setCardArea(CardArea cardArea) {
        this.cardArea = cardArea;
    }

    public boolean isReview() {
        return isReview;
    }
    
    /**
     * The base controller never reports itself as a publish view.
     */
    public boolean isPublishView() {
        return false;
    }
    
    public void setReview(boolean isReview) {
        this.isReview = isReview;
    }

    /**
     * Builds the card label followed by problem and page ids, e.g. problem 2, page 3 gives the
     * label then 2.3; a non-empty aggregated data id replaces both ids.
     */
    public String generatePageToolTip()
    {
        String ret = mApp.getParentApp().getResourceManager().lookupMessage("card") + this.getDocument().getProblemId() + "." + this.getDocument().getPageId();
        if (!this.getDocument().getAggregatedDataId().equals("")) {
            ret = mApp.getParentApp().getResourceManager().lookupMessage("card") + this.getDocument().getAggregatedDataId();
        }
        return ret;
    }
    
    public boolean isScriptEditorOpen() {
        return scriptEditorOpen;
    }

    public void setScriptEditorOpen(boolean scriptEditorOpen) {
        this.scriptEditorOpen = scriptEditorOpen;
    }

    public void setScriptEnabled(boolean isScriptEnabled) {
        this.isScriptEnabled = isScriptEnabled;
    }

    public boolean isScriptEnabled() {
        return isScriptEnabled;
    }        
}
