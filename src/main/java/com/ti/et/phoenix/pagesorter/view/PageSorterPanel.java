package com.ti.et.phoenix.pagesorter.view;

import com.ti.et.framework.PerspectiveChangeListener;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentModeChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentModeListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.panel.GenericPanel;
import com.ti.et.phoenix.smartview.view.NspireEmulatorDevice;
import com.ti.et.phoenix.smartview.view.SmartViewOptionsPanel;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * This class exists in order to support the context of switching between documents in MultiDoc.
 * 
 */
public class PageSorterPanel extends GenericPanel implements DocumentListenerInterface, DocumentModeListenerInterface, PerspectiveChangeListener
{
	/** Serial UID */
    private static final long serialVersionUID = 5286093422945895617L;

    /** Logger */
    private static final Logger LOG = Logger.getLogger(PageSorterPanel.class.getName());
    
    /** The CardStackViewer for the current problem/page */
    private ACardStackViewer mCardStackViewer;
    
    /** Text area that appears in the middle of the screen when no documents are open */
    private JTextPane ta;
    
    /** Application reference */
    private ADocumentApplication mApp;
    
    /** Focus manager reference */
    private IDocFocusManager focusManager;
    
    /** Component listener used to toggle PageSorter resizing */
    private PageSorterPanelComponentListener pageSorterPanelComponentListener;
    
    /** Width of the panel */
    private int currentWidth = 0;
    
    /**
     * Constructor that initializes the main PageSorter GUI
     * 
     * @param docApp
     * @param name
     * @param text
     * @param icon
     */
    public PageSorterPanel(ADocumentApplication docApp, String name, String text, ImageIcon icon)
    {
        super(name, text, icon, docApp);
        
        pageSorterPanelComponentListener = new PageSorterPanelComponentListener();

        //add perspective change listener
        this.mApp = docApp;
        this.mApp.getMainFrame().getPerspectiveManager().addPerspectiveChangeListener(this);
        
        focusManager = (IDocFocusManager) docApp.getFocusManager();
        
        // Register as document listener
        focusManager.getDocumentListenerIterator().addDocumentListenerInterface(this);
        focusManager.getDocumentModeListenerIterator().addDocumentModeListenerInterface(this);

        // The field is still null at this point in construction, so the placeholder pane is always
        // built. update() and documentClosed() depend on ta being non-null when they add or remove
        // it.
        if (this.mCardStackViewer == null)
        {
        	//tell the user there's nothing in this view right now....
            ta = new JTextPane();
            ta.setContentType("text/html");
            ta.setText(MessageUtils.lookupMessage("app.panel.pageSorter.noDocumentsOpened"));
            ta.setEditable(false);
            add(ta, BorderLayout.CENTER);
        }
        
        // Before the first layout this is normally 0. The first resize to a real width therefore
        // always counts as a width change and triggers panelResized().
        currentWidth = this.getWidth();
        
        // This listener both resizes the viewer and suspends or resumes its timers when the panel
        // is hidden or shown. clear() detaches it again.
        addComponentListener(pageSorterPanelComponentListener);
        
    }

    /**
     * Clear the UI
     */
    public void clear()
    {
        // Teardown order matters. Listeners are detached while focusManager is still set, because
        // it is nulled last. The viewer is shut down before removeAll(), so no event can reach a
        // viewer that was already shut down.
        super.shutdownPanel();

        //remove listeners
        removeComponentListener(pageSorterPanelComponentListener);

        focusManager.getDocumentListenerIterator().removeDocumentListenerInterface(this);
        focusManager.getDocumentModeListenerIterator().removeDocumentModeListenerInterface(this);
        mApp.getMainFrame().getPerspectiveManager().removePerspectiveChangeListener(this);
        pageSorterPanelComponentListener = null;

        if (this.mCardStackViewer != null)
        {
            this.mCardStackViewer.shutdown();
            this.mCardStackViewer = null;
        }
        // This also drops the placeholder pane. A cleared panel shows nothing until it is rebuilt.
        removeAll();
       
        focusManager = null;
    }

    /**
     * Switches the current document to page view.
     */
    public void switchToPageView()
    {
        DocController wnd = ((IDocFocusManager) mApp.getFocusManager()).getCurrentDocController();
        // The switch is requested only when a document is open and not already in page view.
        // Repeated activations are then harmless.
        if (wnd != null && wnd.getDocument() != null && !(wnd).getDocumentMode().isInPageView())
        {
            // Dialogs are dismissed synchronously. The mode switch itself is queued on the event
            // thread, so it runs after the current event has finished.
            ApplWrapper.dismissDialogs();
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    ApplWrapper.switchToPageView();
                }
            });
        }
    }

    /**
     * Returns this.mCardStackViewer
     * 
     * @return ACardStackViewer
     */
    public ACardStackViewer getCardStackViewer()
    {
        return mCardStackViewer;
    }

    /**
     * sets this.mCardStackViewer = viewer
     * 
     * @param viewer
     */
    public void setCardStackViewer(ACardStackViewer viewer)
    {
        mCardStackViewer = viewer;
    }

    /**
     * This method is called from the DocumentChanged event. It is responsible for updating the cardStackViewer to reflect the new document
     * 
     * @param lastNSpireWnd
     * 
     * @param nSpireWnd
     */
    public void update(DocController lastNSpireWnd, DocController nSpireWnd)
    {
        // Remove the scroll pane from the parent, if one is assigned
        if (lastNSpireWnd != null && lastNSpireWnd != nSpireWnd)
        {
            // The outgoing document's timers are suspended before its scroll pane is detached. A
            // hidden viewer then does not keep updating.
            Document docToStop = lastNSpireWnd.getDocument();
            if (docToStop != null && docToStop.getCardStackViewer() != null)
            {
                if(!docToStop.getCardStackViewer().isSuspended())
                {
                    LOG.finest("Suspending CardStackViewer timers for doc: " + docToStop.getDocumentFileName());
                    docToStop.getCardStackViewer().suspendTimers();
                }
        
        
                LOG.finest("Removing CardStackViewer for doc: " + docToStop.getDocumentFileName());
                remove(docToStop.getCardStackViewer().getCardStackViewerScrollPane());
                setCardStackViewer(null);
            }
        }

        // If the newly activated NSpireWindow is not null, set up the declared
        // cardstackviewer
        if (nSpireWnd != null && nSpireWnd.getDocument() != null)
        {
            Document docToStart = nSpireWnd.getDocument();
            if (docToStart.getCardStackViewer() != null)
            {
                // The placeholder is shown exactly when no viewer is attached. It is removed only
                // in that state, before a viewer's scroll pane is added.
                if (getCardStackViewer() == null)
                {
                    LOG.finest("Removing no docs text area");
                    remove(ta);
                }

                // Re-activating the document already shown returns early. That skips the re-add,
                // repaint, validate and property event below.
                if (getCardStackViewer() == docToStart.getCardStackViewer())
                    return;

                setCardStackViewer(docToStart.getCardStackViewer());
                
                // The timers may have been suspended when this document was switched away from, or
                // when the panel was hidden. They restart only if they are actually suspended.
                if(docToStart.getCardStackViewer().isSuspended())
                {
                    LOG.finest("Resuming CardStackViewer timers for doc: " + docToStart.getDocumentFileName());
                    docToStart.getCardStackViewer().resumeTimers();
                }
                
                LOG.finest("Adding CardStackViewer for doc: " + docToStart.getDocumentFileName());
                add(docToStart.getCardStackViewer().getCardStackViewerScrollPane());
            }
        }
        else
        {

            // If a viewer pane is still attached here, it is not removed. Only the placeholder is
            // swapped, so it is never added twice.
            if (getCardStackViewer() == null)
            {
                LOG.finest("Removing no docs text area");
                remove(ta);
            }

            // No document is active, show the no docs text area
            setCardStackViewer(null);

            JTextPane textPane = ta;
            LOG.finest("Adding no docs text area");
            add(textPane);
        }
        
        //Update the panel
        repaint();
        // validate() after adding or removing children makes the layout pick up the new component.
        validate();
        
        // Fire a change of the visible property so that listeners of this panel refresh
        firePropertyChange("visible", !this.isVisible(), this.isVisible());
    }

    /**
     * When a user changes modes inside a document, we should update the CardStackViewer.
     * 
     * @param event
     */
    @Override
    public void documentModeChanged(DocumentModeChangedEvent event)
    {
    	//Defer the update to the event dispatch thread
    	
    	final Document doc = event.getCurrentNspireWindow().getDocument();
    	
        SwingUtilities.invokeLater(new Runnable()
        {
			@Override
			public void run()
			{
                // Viewer refresh and scrolling are deferred to the event thread, so Swing
                // components are touched only there.
                if(getCardStackViewer() != null)
                    getCardStackViewer().update();
				
				scrollUpIfPageOneProblemOne(doc);
			}
        });
    }

    /**
     * Not responding to this event
     * 
     * @param event
     */
    @Override
    public void documentOpened(DocumentOpenedEvent event)
    {
    	// nothing to do
    }

    /**
     * If the document closed is the one shown by the current CardStackViewer, remove the CardStackViewer
     * 
     * @param event
     */
    @Override
    public void documentClosed(DocumentClosedEvent event)
    {
        LOG.finest("documentClosed event Page Sorter");

        if(getCardStackViewer() != null)
        {
            // Only the viewer of the window being closed is removed. Closing a background document
            // leaves the shown viewer alone.
            if(getCardStackViewer().getDocument().getWnd() == event.getCurrentNspireWindow())
            {
                LOG.finest("Removing CardStackViewer for doc: " + event.getCurrentNspireWindow().getName());
                remove(getCardStackViewer().getCardStackViewerScrollPane());
                setCardStackViewer(null);

                //show the txtArea when no windows remain or the document component is kept
                DocController newWnd = event.getCurrentNspireWindow();
                // The placeholder comes back when no windows remain, or when the closed window's
                // document component is kept. In any other case the panel stays empty until the
                // next documentChanged.
                if (mApp.getWindowCount() == 0 || (newWnd != null && event.keepingDocComp()))
                {
                    LOG.finest("Adding no docs text area");
                    add(ta, BorderLayout.CENTER);
                    repaint();
                    validate();
                }
            }
        }
    }

    /**
     * A document has changed. Make it active
     * 
     * @param event
     */
    @Override
    public void documentChanged(DocumentChangedEvent event)
    {
        final DocController wnd = event.getCurrentNspireWindow();
        LOG.finest("DocumentChanged event Page Sorter: " + (wnd != null ? wnd.getTitle() : null));
        final DocController lastWnd = event.getLastNspireWindow();

        if (wnd != null && !wnd.isClosed())
        {
        	// The incoming document's viewer is refreshed synchronously. The swap of the visible
        	// pane waits for update() on the event thread.
        	final Document document = event.getCurrentNspireWindow().getDocument();
            if (document != null)
            {
                LOG.finest("First time activating Page Sorter for doc: " + document.getDocumentFileName());
            	if(document.getCardStackViewer() != null)
            	{
            		document.getCardStackViewer().update();
                    
                    //Scroll to the top if the first problem of the first page is selected
                    scrollUpIfPageOneProblemOne(document);
            	}
            }
        }

        // lastWnd and wnd are captured as finals, so the deferred swap uses the pair from this
        // event.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                (PageSorterPanel.this).update(lastWnd, wnd);
            }
        });
    }

    // Edit commands
    @Override
    public void doCopy()
    {
        // Every edit command is bracketed by beginProcessing() and endProcessing(false), so the
        // viewer does not redraw for each intermediate change. These methods require a non-null
        // mCardStackViewer.
        mCardStackViewer.beginProcessing();
        mApp.getParentApp().setWaitCursor();
        // A selected card means a page-level command; otherwise the command applies to the current
        // problem. isCopyEnabled() checks the same two command ids.
        if (mCardStackViewer.isCardSelected())
            ApplWrapper.DoCommand(mCardStackViewer.getDocument().getWnd().getExecContext().getId(), 2021, 0);
        else
        {
            ApplWrapper.DoCommand(mCardStackViewer.getDocument().getWnd().getExecContext().getId(), 2024, 0);
        }
        mCardStackViewer.endProcessing(false);
        mApp.getParentApp().setDefaultCursor();
        mCardStackViewer.updateMenuState();
    }

    @Override
    public void doCut()
    {
        mCardStackViewer.beginProcessing();
        mApp.getParentApp().setWaitCursor();

        // Cutting changes the page count and problem numbering. That is why problem names and the
        // prev/next page actions are refreshed afterwards.
        if (mCardStackViewer.isCardSelected())
            ApplWrapper.DoCommand(mCardStackViewer.getDocument().getWnd().getExecContext().getId(), 2020, 0);
        else
            ApplWrapper.DoCommand(mCardStackViewer.getDocument().getWnd().getExecContext().getId(), 2025, 0);
        
        mCardStackViewer.updateProblemNames();
        mCardStackViewer.endProcessing(false);
        mApp.getParentApp().setDefaultCursor();
        mApp.actionManager().updatePrevNextPageActions();
        mCardStackViewer.updateMenuState();
    }

    @Override
    public void doDelete()
    {
        // Begin processing to prevent updates
        mCardStackViewer.beginProcessing();
        mApp.getParentApp().setWaitCursor();

        // The card-level delete takes no argument. The problem-level delete is passed the id of
        // the document's current problem.
        if (mCardStackViewer.isCardSelected())
            ApplWrapper.DoCommand(mCardStackViewer.getDocument().getWnd().getExecContext().getId(), 2003, 0);
        else
        {
            ApplWrapper.DoCommand(mCardStackViewer.getDocument().getWnd().getExecContext().getId(), 2023, mCardStackViewer.getDocument().getProblemId());
            // After the problem is deleted, the viewer is re-focused onto a remaining problem
            // before the names are renumbered.
            mCardStackViewer.focusProblemInViewer(false);
        }

        mCardStackViewer.updateProblemNames();

        mCardStackViewer.endProcessing(false);
        mApp.getParentApp().setDefaultCursor();
        mApp.actionManager().updatePrevNextPageActions();
        // Focus goes to the current document's card viewer first and then back to this panel.
        // Keyboard input then returns here after the delete.
        mApp.focusManager().getCurrentDocController().getCardViewer().requestFocusInWindow();
        this.requestFocusInWindow();
    }

    @Override
    public void doPaste()
    {
        // Immediately start processing, so we don't update the cardStackViewer multiple times
        mCardStackViewer.beginProcessing();
        mApp.getParentApp().setWaitCursor();

        // If both paste commands are enabled, the first one wins. If neither is enabled, nothing
        // is issued, but processing and the cursor are still restored.
        if (mApp.actionManager().isCmdEnabled(2026))
            ApplWrapper.DoCommand(mCardStackViewer.getDocument().getWnd().getExecContext().getId(), 2026, 0);
        else if (mApp.actionManager().isCmdEnabled(2022))
            ApplWrapper.DoCommand(mCardStackViewer.getDocument().getWnd().getExecContext().getId(), 2022, 0);

        mCardStackViewer.endProcessing(false);

        mApp.getParentApp().setDefaultCursor();
        mApp.actionManager().updatePrevNextPageActions();
        mCardStackViewer.updateMenuState();
    }

    @Override
    public void doRename()
    {
        // Renames the document's current problem. isRenameEnabled() only allows this when no card
        // is selected and no rename is already running.
        mCardStackViewer.renameProblem(mCardStackViewer.getDocument().getProblemId());
    }

    /**
     * @return boolean
     */
    @Override
    public boolean isCopyEnabled()
    {
        // Copy is enabled if either the card-level or the problem-level command is available. The
        // pairs here mirror the ids that doCopy() issues, and likewise for the other is*Enabled
        // methods.
        if (mApp.actionManager().isCmdEnabled(2021) || mApp.actionManager().isCmdEnabled(2024))
            return true;
        return false;
    }

    /**
     * @return boolean
     */
    @Override
    public boolean isCutEnabled()
    {
        if (mApp.actionManager().isCmdEnabled(2020) || mApp.actionManager().isCmdEnabled(2025))
            return true;
        return false;
    }

    /**
     * @return boolean
     */
    @Override
    public boolean isDeleteEnabled()
    {
        if (mApp.actionManager().isCmdEnabled(2003) || mApp.actionManager().isCmdEnabled(2023))
            return true;
        return false;
    }

    /**
     * @return boolean
     */
    @Override
    public boolean isPasteEnabled()
    {
        if (mApp.actionManager().isCmdEnabled(2026) || mApp.actionManager().isCmdEnabled(2022))
            return true;
        return false;
    }

    /**
     * @return boolean
     */
    @Override
    public boolean isRenameEnabled()
    {
        DocController wnd = ((IDocFocusManager) mApp.getFocusManager()).getCurrentDocController();
        if (wnd != null && wnd.getDocument() != null)
        {
            if (mCardStackViewer != null)
            {
                // Renaming applies to problems only. A second rename is refused while one is in
                // progress.
                return !mCardStackViewer.isCardSelected() && !mCardStackViewer.isRenaming();
            }
            return false;
        }
        return false;
    }
    
    /** 
     * Scrolls to top if the first problem of the first page is selected
     * 
     * @param document
     */
    public void scrollUpIfPageOneProblemOne(Document document)
    {
        // Scrolling happens only when page 1 and problem 1 are both selected. The nesting order
        // avoids null dereferences.
        if(document != null)
            if(document.getPageId() == 1 && document.getProblemId() == 1)
                if(document.getCardStackViewer() != null)
                    document.getCardStackViewer().getCardStackTree().scrollRectToVisible(new Rectangle(0, 0, 0, 0));
    }

    /**
     * Activates the panel and switches the current document to page view unless the emulator view is being rendered.
     */
    @Override
    public void activate()
    {
        super.activate();
        
    	boolean emulatorIsInControl = false;
        // The cast below relies on an application named "nspire" being a NspireApplication.
        if(mApp.getName().equals("nspire"))
        {
        	NspireApplication app = (NspireApplication) mApp;
        	NspireEmulatorDevice dev = app.getEmulatorDevice();
        	if(dev != null)
        	{
	        	SmartViewOptionsPanel smartViewOptionsPanel = dev.getSwitchingPanel();
	        	if(smartViewOptionsPanel != null)
	        	{
	        		// While the emulator view is being rendered, the document's current view is
	        		// left unchanged rather than forced into page view.
	        		emulatorIsInControl = smartViewOptionsPanel.isRenderingEmulatorView();
	        	}
        	}
        }
        
    	if(!emulatorIsInControl)
    	{
            switchToPageView();
    	}
    }
	
	/**
	 * Drops the current CardStackViewer when this perspective is activated and suspends its timers otherwise
	 */
	@Override
	public void perspectiveChanged(String oldPerspectiveKey, String newPerspectiveKey)
	{
        // On activation the previously attached viewer is dropped. The next documentChanged event
        // attaches the focused document's viewer.
        if (newPerspectiveKey.equals(mApp.getPerspective().getKey()))
        {
            // Activating
            if (this.getCardStackViewer() != null)
            {
                remove(getCardStackViewer().getCardStackViewerScrollPane());
                setCardStackViewer(null);
            }

        }
        else
        {
            // Deactivating
            if (this.getCardStackViewer() != null && !this.getCardStackViewer().isSuspended())
            {
                // Stop update timer
                this.getCardStackViewer().suspendTimers();
            }
        }
		
	}
	
	/**
	 * Component listener used to resize the Panel
	 *
	 */
	public class PageSorterPanelComponentListener extends ComponentAdapter 
    {
        /**
         * Default Constructor
         */
        public PageSorterPanelComponentListener()
        {

        }

        /**
         * Resizes the panel
         * 
         * @param evt
         */
        @Override
        public void componentResized(ComponentEvent evt)
        {
            if (mCardStackViewer != null)
            {
                //handles when a panel is zoomed/max/min'ed
                if (evt.getSource() != null && evt.getSource() instanceof PageSorterPanel && currentWidth != ((PageSorterPanel) evt.getSource()).getWidth())
                {
                    mCardStackViewer.panelResized();
                    // Remembering the width stops repeated events at the same width from
                    // re-running panelResized().
                    currentWidth = ((PageSorterPanel) evt.getSource()).getWidth();
                }

                // A resize can leave the first problem scrolled out of view, so the top is
                // re-shown when it is selected.
                if(focusManager.getCurrentDocController() != null)
                	scrollUpIfPageOneProblemOne(focusManager.getCurrentDocController().getDocument());
            }
        }
        
        
        /**
         * Suspends the timers of the Page Sorter if the panel is hidden
         * 
         * @param evt
         */
        @Override
        public void componentHidden(ComponentEvent evt)
        {
            if(getCardStackViewer() != null)
            {
                // The suspension check keeps suspendTimers() from being called twice on an already
                // suspended viewer.
                if(!getCardStackViewer().isSuspended())
                    getCardStackViewer().suspendTimers();
            }
        }
        
        /**
         * Resumes timers for the selected CardStackViewer
         * 
         * @param evt
         */
        @Override
        public void componentShown(ComponentEvent evt)
        {
            if(getCardStackViewer() != null)
            {
                if(getCardStackViewer().isSuspended())
                    getCardStackViewer().resumeTimers();
            }
            
        }
    }
}
