package com.ti.et.phoenix.document.view.tabbedViewer;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.swing.JideTabbedPane;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.view.DocumentViewer;
import com.ti.et.phoenix.document.view.NspireDropTargetAdapter;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.dnd.DropTarget;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * Document viewer for a document viewer that uses the tab group layout
 */
public class TabbedDocumentViewer extends DocumentPane implements DocumentViewer {

    private static final long serialVersionUID = 2204644410466442676L;
    private DropTarget dropTarget;
    public DocumentPane.TabbedPaneCustomizer tabbedPaneCustomizer;
    private final ADocumentApplication mApp;

    private static final Logger LOG = Logger.getLogger(TabbedDocumentViewer.class.getName());
    
    private static final String SCROLL_FORWARD = "JideTabbedPane.scrollForward";
    private static final String SCROLL_BACKWARD = "JideTabbedPane.scrollBackward";
    private static final String SCROLL_SHOWLIST = "JideTabbedPane.showList";

    public TabbedDocumentViewer(ADocumentApplication app) {
        mApp = app;

        getLayoutPersistence().setProfileKey("documents");
        setTabPlacement(3); // place the tabs in an area below the document
        tabbedPaneCustomizer = new DocumentPane.TabbedPaneCustomizer() {
            @Override
            public void customize(JideTabbedPane jideTabbedPane) {
                jideTabbedPane.setShowCloseButton(true);
                jideTabbedPane.setUseDefaultShowCloseButtonOnTab(false);
                jideTabbedPane.setShowCloseButtonOnTab(true);
                jideTabbedPane.setTabInsets(new Insets(2, 10, 2, 10));
                jideTabbedPane.setName("Document");
                // Runs inside the customizer so the tooltips are set on each tabbed pane the
                // document pane creates, including new groups.
                setLabels(jideTabbedPane.getComponents());
                jideTabbedPane.setTabColorProvider(new JideTabbedPane.ColorProvider() {

                    @Override
                    public Color getBackgroundAt(int index) {
                        // A null background keeps the look-and-feel default, while the foreground
                        // is always black and no gradient is used.
                        return null;
                    }

                    @Override
                    public Color getForegroundAt(int index) {
                        return Color.BLACK;
                    }

                    @Override
                    public float getGradientRatio(int index) {
                        return 0f;
                    }
                });
            }
        };

        setTabbedPaneCustomizer(tabbedPaneCustomizer);
        setFloatingAllowed(false);

        // The review application does not allow tab groups and gets no drop target; all other
        // applications accept drops onto the pane.
        if (mApp.getName().equals ("review")) {
        	setGroupsAllowed (false);
        }
        else {      
	        dropTarget = new DropTarget(this, new NspireDropTargetAdapter());
	        setDropTarget(dropTarget);
        }
    }
    

    /**
     * Change the ToolTips of the scroll/list buttons
     * 
     * @param comps is the documentPane container objects
     */
    private void setLabels(Component[] comps) { 
    	
        boolean elementFound = false;
        
        for (Component comp : comps) {
            // Scroll and list buttons are found by their JIDE component names; any other component
            // is left alone.
            if (comp instanceof JideTabbedPane.NoFocusButton) {
                if (SCROLL_FORWARD.equalsIgnoreCase(comp.getName())) {
                    ((JComponent) comp).setToolTipText(MessageUtils.lookupMessage("tabbedviewer.tooltips.scroll.forward"));
                    elementFound = true;
                }
                else if (SCROLL_BACKWARD.equalsIgnoreCase(comp.getName())) {
                    ((JComponent) comp).setToolTipText(MessageUtils.lookupMessage("tabbedviewer.tooltips.scroll.backward"));
                    elementFound = true;
                }
                else if (SCROLL_SHOWLIST.equalsIgnoreCase(comp.getName())) {
                    ((JComponent) comp).setToolTipText(MessageUtils.lookupMessage("tabbedviewer.tooltips.scroll.showlist"));
                    elementFound = true;
                }
            }
        }
        
        // No button matched the expected names, so the default tooltips stay in place.
        if (elementFound==false){  // this block of code happens if the names of JIDE components change
        	LOG.log(Level.WARNING,"there was a change in the names of Jide components, problem with the names of tooltips scroll bar");
        }
    }

    public Component getViewerComponent() {
        return this;
    }

    /*
     * Get the inset height (the height of the area where the tabs are) based on if there are tabs
     */
    public int getInsetSize() {
        // Used when there are no documents and therefore no tab group to measure.
        int result = 30;

        if (this.getDocumentCount() > 0) {
            // height of a tab plus a margin
            result = ((JideTabbedPane) this.getDocumentGroupAt(0)).getTabHeight() + 10;
        }

        return result;
    }

    public void showNextDocument() {
        if (mApp.focusManager().getCurrentDocController() != null) {
            String nextWndActive = mApp.getNextWindow(mApp
                    .focusManager().getCurrentDocController().getName());
            if (nextWndActive != null) {
                this.setActiveDocument(nextWndActive);
                DocumentComponent docComp = this.getDocument(nextWndActive);
    
                // generate an activated event so all the states get updated
                if (docComp.getName().equals(this.getActiveDocumentName())) {
                    ((TabDocComponent) docComp).documentComponentActivated(null);
                }
            }
        }
    }

    public void showPrevDocument() {
        if (mApp.focusManager().getCurrentDocController() != null) {
            String prevWndActive = mApp.getPrevWindow(mApp
                    .focusManager().getCurrentDocController().getName());
            if (prevWndActive != null) {
                this.setActiveDocument(prevWndActive);
                DocumentComponent docComp = this.getDocument(prevWndActive);
    
                // generate an activated event so all the states get updated
                if (docComp.getName().equals(this.getActiveDocumentName())) {
                    ((TabDocComponent) docComp).documentComponentActivated(null);
                }
            }
        }
    }

    public void addDocWnd(DocController wnd) {
        TabDocComponent tabDocComp = new TabDocComponent(mApp, wnd);
        wnd.setDocComponent(tabDocComp);
        openDocument(tabDocComp);
    }

    public void removeDocWnd(DocController wnd) {

        closeDocument(wnd.getName());
        // Drops the controller's link to the tab component once the tab is gone.
        wnd.setDocComponent(null);
        // make sure the viewer stays visible after closing a document
        if (!this.isVisible()) {
            this.setVisible(true);
        }
    }

    public void removeDocComponent(DocController wnd) {
        ((TabDocComponent) wnd.getDocComponent()).setCanCloseWnd(false);
        removeDocWnd(wnd);
    }
    
    /* 
     * When the window is away from its home group, we need
     * to know the count of documents to get the indexOf the
     * document in a flat array.
    */
    public int getPrevGroupsDocCounts(int curGroup){
        int docGroupCount = getDocumentGroupCount();
        int docCount=0;
        int counter=0;
        // An out-of-range group returns 0 rather than reading past the last group.
        if (curGroup>docGroupCount-1){
            return counter;
        }
        // Sums the counts of groups 0 to curGroup - 1, e.g. curGroup 2 with groups of 3 and 2
        // gives 5.
        while (counter<curGroup){
            docCount += getDocumentGroupAt(counter++).getDocumentCount();
        }
        return docCount;
    }
    
    public int getDocIndex(String wndName) {
        // indexOfDocument is the index within the document's own group
        int indexDoc = indexOfDocument(wndName);
        int indexGroup = indexOfDocumentGroup(getDocumentGroup(wndName));
        
        // Group 0 is the home group and needs no offset; later groups add the document counts of
        // all groups before them.
        if (indexGroup>0){
            // off set by "home" group counts
            indexDoc = indexDoc + getPrevGroupsDocCounts(indexGroup);
        }
        return indexDoc;
    }
    
    @Override
    public void closeAll() {
    	
    	// Ignore the action while a modal dialog is open
    	if (NspireModalManager.consumeAction()) {
    		return;
    	}
    	
    	super.closeAll();
    }
    
    @Override
    public void closeAllButThis(String documentName) {
    	
    	// Ignore the action while a modal dialog is open
    	if (NspireModalManager.consumeAction()) {
    		return;
    	}
    	
    	super.closeAllButThis (documentName);
    }
    
    @Override
    public void closeSingleDocument(String documentName) {
    	
    	// Ignore the action while a modal dialog is open
    	if (NspireModalManager.consumeAction()) {
    		return;
    	}
    	
    	super.closeSingleDocument (documentName);
    }
    
    @Override
    public void newDocumentGroup (String documentName, int targetIndex, int groupRelativeDisp) {
    	
    	// Ignore the action while a modal dialog is open
    	if (NspireModalManager.consumeAction()) {
    		return;
    	}
    	
    	super.newDocumentGroup (documentName, targetIndex, groupRelativeDisp);
    }
    
    @Override
    public void moveDocument(String name, int index) {
    	
    	// Ignore the action while a modal dialog is open
    	if (NspireModalManager.consumeAction()) {
    		return;
    	}
    	
    	super.moveDocument(name, index);
    }
    
    @Override
    public void setOrientation(int orientation) {
    	
    	// Ignore the action while a modal dialog is open
    	if (NspireModalManager.consumeAction()) {
    		return;
    	}
    	
    	super.setOrientation(orientation);
    }
    
    @Override
    public void setDocumentEnabled(String name, boolean enabled) {
        super.setDocumentEnabled(name, enabled);
        
    }
    
    @Override
    public void unregisterListeners() {
    	//Do nothing
    }
}
