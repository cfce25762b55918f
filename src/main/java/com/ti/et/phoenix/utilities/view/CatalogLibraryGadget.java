/*
 * Builds a scroll pane of collapsible categories listing the symbols of the current problem and of
 * each library, as reported by ApplWrapper, and serves as the drag source and Transferable for
 * those items. populateLibraries runs once at construction and again on each refreshLibraries.
 * Each run rebuilds the parent's aElements array and numElements in the order the items are
 * created. documentChanged triggers a refresh when the focused document window changes. During a
 * drag, dragOver records the dragged CatalogLabelItem and getTransferData hands it back for the
 * local object-reference flavor.
 */
package com.ti.et.phoenix.utilities.view;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.CollapsiblePanes;
import com.jidesoft.swing.JideScrollPane;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class represents the MyLibraries gadget.
 * It handles the display and refresh of the CatalogLabelItems in the library.
 */
public class CatalogLibraryGadget extends JideScrollPane implements DragGestureListener, DragSourceListener, Transferable, DocumentListenerInterface {

    private static final long serialVersionUID = 5513548828646367787L;
    private static final Logger LOG = Logger.getLogger( CatalogLibraryGadget.class.getName() );
    /**
     * Set from the application singleton on every populate and returned by getmApp; it stays null
     * on an instance built with the no-argument constructor.
     */
    private Application mApp;
    /**
     * Last document window seen; documentChanged compares the event's window against it to decide
     * whether to refresh.
     */
    private DocController mWindow = null;
    /**
     * Library index 0 denotes the current problem in the ApplWrapper calls, while real libraries
     * are numbered 1 through LibsGetNumberLibraries.
     */
    private static final int CURRENT_PROBLEM = 0;
    private final int MODULE_ID = 0x63746c67;
    /** Check box controlling the wizard option */
    private JCheckBox selectWizard;
    /**
     * Source of the last event that caused a refresh; later events from the same source are
     * ignored by documentChanged.
     */
    private Object lastModified = null;
    /** Set once the document and mouse listeners have been added. */
    private boolean listenersRegistered = false;

    /**
     * One-element array filled by the static block below; if building the flavor throws, the slot
     * stays null and the error is only logged.
     */
    static final DataFlavor[] supportedFlavors = { null };
	    static {
	    	try {
				supportedFlavors[0] = new DataFlavor
				("application/x-java-jvm-local-objectref");
			} catch (Exception e) {
				LOG.log(Level.SEVERE, e.getMessage(), e);
			}
    }

    /** The Element selected from the list.
     * Used in creating the draggable element
     */
    CatalogLabelItem object;
    /** The parent of this gadget */
    MyLibrariesGadget mParent;

    /**
     * Builds no view and leaves mParent and selectWizard null, so populateLibraries and
     * refreshLibraries need the two-argument constructor.
     */
    public CatalogLibraryGadget(){
    }
    /**
     * Creates a new CatalogLibraryGadget.
     * @param selectWizard check box controlling the wizard option of each item
     * @param parent The parent gadget to the Library. It keeps track of all the nodes and some state.
     */
    public CatalogLibraryGadget(JCheckBox selectWizard, MyLibrariesGadget parent) {
        this.selectWizard = selectWizard;
        mParent = parent;
        // mParent must be assigned first because populating writes its aElements and numElements
        // and registers it as a focus listener on every item.
        populateLibraries();
    }

    /**
     * Reinitialize the libraries.
     */
    public void refreshLibraries() {

        // The library manager is notified and initialised, and its data refreshed, before
        // populateLibraries reads the item counts, so the counts reflect the current state.
        ApplWrapper.LibsNotifyUtilitiesPanelFocus();
        ApplWrapper.LibsInitLibraryManager();

        // Make sure the library data is up to date
        ApplWrapper.refreshLibrary();
        mParent.updatePath();
        mParent.updateHelpBox("");
        populateLibraries();
    }

    /**
     * Creates the list of Library Contents.
     * It builds a new view from the current problem and library symbols
     * and replaces the old one.
     */
    private void populateLibraries() {

        // Resource manager of the "nspire" delegate, used for the category titles, placeholder
        // text and item icon.
        IResourceManagement rm = Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire").getResourceManager();
        int collapsiblePaneIndex = 0;
        int flatIndex = 0;

        CollapsiblePanes collapsiblePanes = new CollapsiblePanes();
        collapsiblePanes.setBackground(Color.CYAN);

        // Number of current-problem symbols; it bounds the first loop and is the first id given to
        // library items.
        int problemSize = ApplWrapper.LibsGetLibraryItems(CURRENT_PROBLEM);
        int librarySize = ApplWrapper.LibsGetNumberLibraries();

        CatalogCategory problemsCategory = new CatalogCategory(mParent, rm.lookupMessage("utilities.myLibraries.CurrProblem"));
        problemsCategory.setStyle(CollapsiblePane.PLAIN_STYLE);
        problemsCategory.setFocusable(true);
        try {
            // Categories start collapsed; a veto is only logged and population continues.
            problemsCategory.setCollapsed(true);
        } catch (PropertyVetoException e) {
            LOG.log(Level.SEVERE, e.getMessage(), e);
        }

        JPanel collapsiblePane = new JPanel();
        collapsiblePane.setLayout(new GridLayout(0,1,1,1));
        // Add in problem symbols
        if (problemSize > 0) {
            mParent.aElements = new CatalogLabelItem[problemSize];
            for (int symbolIndex = 0; symbolIndex < problemSize; symbolIndex++) {
                // ApplWrapper item indices are 1-based, hence symbolIndex+1 in every call.
                String symbolLabel = ApplWrapper.LibsGetLibraryItemLabel(0,symbolIndex+1);
                // Only the first line of a multi-line label is shown; for "f(x)\nmore" the item
                // text is "f(x)", and the full label becomes the tooltip when there is no help
                // text.
                int lindex = symbolLabel.indexOf("\n");
                String simpLabel = "";
                if (-1 == lindex) {
                    simpLabel = ApplWrapper.LibsGetLibraryItemLabel(0,symbolIndex+1);
                } else {
                    simpLabel = symbolLabel.substring(0,lindex);
                }
                int itemNumber = symbolIndex+1;
                boolean isFunction = false;
                // An item counts as a function only when the call returns exactly 1.
                if (1 == ApplWrapper.LibsGetLibraryItemFunctionN(0,symbolIndex+1)) {
                    isFunction = true;
                }
                // Problem symbols use their zero-based position as id and library number 0.
                CatalogLabelItem element = new CatalogLabelItem(TreeLayoutPanel.TreeType.Libraries, simpLabel, itemNumber , MODULE_ID, symbolIndex,0,isFunction,0,0, mParent);
                String help = ApplWrapper.LibsGetLibraryItemHelp(0,symbolIndex+1);

                if (help.equals("")) {
                    element.setToolTipText(ApplWrapper.LibsGetLibraryItemLabel(0,symbolIndex+1));
                } else {
                    element.setToolTipText(help);
                }
                element.assignWizard(selectWizard);
                element.addFocusListener(mParent);
                element.setIcon(rm.getImageIcon("utilities.noWizard.icon"));
                mParent.aElements[symbolIndex] = element;
                collapsiblePane.add(element, symbolIndex);
            }
        } else {
            // With no problem symbols the parent's array is cleared and a grey placeholder label
            // is shown instead.
            mParent.aElements = null;
            JLabel noSymbolsLabel = new JLabel(" " + rm.lookupMessage("utilities.myLibraries.NoSymbols"));
            noSymbolsLabel.setPreferredSize(new Dimension(220, 16));
            noSymbolsLabel.setForeground(Color.GRAY);
            collapsiblePane.add(noSymbolsLabel);
        }
        problemsCategory.add(collapsiblePane);
        collapsiblePanes.add(problemsCategory, collapsiblePaneIndex++);

        // Library item ids continue after the problem symbols, so each item's id is also its slot
        // in aElements.
        int idIndex = problemSize;
        // Add in library symbols
        if (librarySize > 0) {
            for (int libIterator = 1; libIterator <= librarySize; libIterator++) {
                int libSymbolSize = ApplWrapper.LibsGetLibraryItems(libIterator);
                if (0 < libSymbolSize) {
                    // Grows the array and copies the items stored so far; for 2 problem symbols
                    // and a library of 3, the new array has 6 slots, slots 0 and 1 are copied, and
                    // problemSize becomes 5.
                    if (problemSize > 0) {
                        CatalogLabelItem [] temparray;
                        temparray = new CatalogLabelItem [problemSize+libSymbolSize+1];
                        // Copy old elements
                        for(int p = 0; p < problemSize;p++) {
                           temparray[p] = (CatalogLabelItem) mParent.aElements[p];
                        }
                        mParent.aElements = temparray;
                        problemSize = problemSize + libSymbolSize;
                    } else {
                        // When there are no problem symbols, the first non-empty library sizes the
                        // array exactly; later libraries grow it through the branch above.
                        problemSize = libSymbolSize;
                        mParent.aElements = new CatalogLabelItem[problemSize];
                    }
                    CatalogCategory libraryCategory = new CatalogCategory(mParent, ApplWrapper.LibsGetLibraryName(libIterator));
                    libraryCategory.setStyle(CollapsiblePane.PLAIN_STYLE);
                    try {
                        libraryCategory.setCollapsed(true);
                    } catch (PropertyVetoException e) {
                        LOG.log(Level.SEVERE, e.getMessage(), e);
                    }

                    JPanel collapsible = new JPanel();
                    collapsible.setLayout(new GridLayout(0,1,1,1));
                    // Add library contents into that category
                    for (int symbolIndex = 0; symbolIndex < libSymbolSize; symbolIndex++) {
                        String name = ApplWrapper.LibsGetLibraryItemLabel(libIterator,symbolIndex+1);
                        int lindex = name.indexOf("\n");
                        String simpLabel = "";
                        if (-1 == lindex) {
                            simpLabel = name;
                        } else {
                            simpLabel = name.substring(0,lindex);
                        }
                        int itemNumber = symbolIndex+1;
                        boolean isFunction = false;
                        if (1 == ApplWrapper.LibsGetLibraryItemFunctionN(libIterator,symbolIndex+1)) {
                            isFunction = true;
                        }
                        CatalogLabelItem element = new CatalogLabelItem(TreeLayoutPanel.TreeType.Libraries, simpLabel, itemNumber, MODULE_ID, idIndex++,libIterator, isFunction, 0, 0, mParent);
                        String help = ApplWrapper.LibsGetLibraryItemHelp(libIterator,symbolIndex+1);
                        if (help.equals("")) {
                            element.setToolTipText(ApplWrapper.LibsGetLibraryItemLabel(libIterator,symbolIndex+1));
                        } else {
                            element.setToolTipText(help);
                        }
                        element.assignWizard(selectWizard);
                        element.addFocusListener(mParent);

                        // idIndex was post-incremented when the item was built, so idIndex-1 is
                        // the id just assigned; in the example above, the library items go to
                        // slots 2, 3 and 4.
                        mParent.aElements[idIndex-1] = element;
                        collapsible.add(element,symbolIndex);
                    }
                    libraryCategory.add(collapsible);
                    collapsiblePanes.add(libraryCategory, collapsiblePaneIndex++);
                }
            }
        }
        // Total number of items created; 5 in the example above.
        mParent.numElements = idIndex;
        JPanel panel = new JPanel();
        collapsiblePanes.addExpansion();
        collapsiblePanes.setBackground(Color.LIGHT_GRAY);
        panel.add(collapsiblePanes);

        // Replaces the previous view entirely, so each populate discards the old categories and
        // items.
        setViewportView(panel);
        mApp = Application.getINSTANCE();
        // Runs only on the first populate, so listeners are added once.
        if (!listenersRegistered) {
        listenersRegistered = true;
        registerForDocumentListenerEvents();

        // When the mouse enters the gadget, invoke updatePath so the text is refreshed.
        addMouseListener(new MouseListener(){

            @Override
            public void mouseClicked(MouseEvent arg0) {
            }

            @Override
            public void mouseEntered(MouseEvent arg0) {
                // Entering the gadget refreshes the parent's path text.
                mParent.updatePath();
            }

            @Override
            public void mouseExited(MouseEvent arg0) {
            }

            @Override
            public void mousePressed(MouseEvent arg0) {

            }

            @Override
            public void mouseReleased(MouseEvent arg0) {

            }

        });
        }
    }

    /**
     * Register with the application to receive the document listener events.
     */
    private void registerForDocumentListenerEvents() {
        Application app = Application.getINSTANCE();
        // Registers with every delegate that implements IDocumentApplication and has a non-null
        // focus manager.
        for (String appKey : app.getAppDelegateManager().getAppDelegates()) {
            Object iAppDelegate = app.getAppDelegateManager().getDelegate(appKey);
            // we are only interested in the ones that support the IDocumentApplication
            if (iAppDelegate instanceof IDocumentApplication) {
                IDocumentApplication iDocApp = (IDocumentApplication) iAppDelegate;
                IDocFocusManager manager = (IDocFocusManager) iDocApp.getFocusManager();
                if (manager != null) {
                    manager.getDocumentListenerIterator().addDocumentListenerInterface(this);
                }
            }
        }
    }

    /**
     * Remember which document window is currently active.
     * @param window The active window
     */
    public void registerWindow(DocController window) {
        // Because documentChanged compares against this value, registering the current window
        // suppresses a refresh for it unless its card viewer has not yet gained first focus.
        mWindow = window;
    }

    @Override
    public void dragGestureRecognized(DragGestureEvent event) {
        // This gadget acts as both the Transferable and the DragSourceListener of the drag.
        event.startDrag(null,this,this);
    }

    @Override
    public void dragDropEnd(DragSourceDropEvent event) {
    }

    @Override
    public void dragEnter(DragSourceDragEvent event) {
    }

    @Override
    public void dragExit(DragSourceEvent event) {
    }

    @Override
    public void dragOver(DragSourceDragEvent event) {
        if ( (event.getDragSourceContext().getComponent()) instanceof CatalogLabelItem) {
            // Until the first dragOver of a drag, object still holds the item from the previous
            // drag, or null.
            object = (CatalogLabelItem )(event.getDragSourceContext().getComponent());
        }
    }

    @Override
    public void dropActionChanged(DragSourceDragEvent event) {
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException,
            IOException {
        // Any other flavor yields null rather than an UnsupportedFlavorException.
        if ( flavor.isMimeTypeEqual("application/x-java-jvm-local-objectref") ) {
            return object;
        } else {
            return null;
        }
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        DataFlavor[] flavors = null;
        if ( supportedFlavors != null ) {
            // Returns a copy so callers cannot change the shared static array.
            flavors = supportedFlavors.clone();
        }
        return flavors;
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // Only the MIME type is compared, so flavors differing in parameters still match.
        return flavor.isMimeTypeEqual("application/x-java-jvm-local-objectref");
    }

    /**
     * This function is called every time there is an event that changes the document
     * focus. The libraries are reloaded when the focus changes.
     */
    @Override
    public void documentChanged(DocumentChangedEvent event) {
        // Example: a second event from the source that triggered the last refresh does nothing,
        // even if the window differs.
        if (event.getSource() != lastModified) {
            // refresh when the window changed or the current window has not gained its first focus yet
            if (mWindow != event.getCurrentNspireWindow() ||
                 (null != event.getCurrentNspireWindow() && !event.getCurrentNspireWindow().getCardViewer().getFirstFocusGained() )) {
                // Recorded before refreshLibraries so the refresh works from the new window state.
                lastModified = event.getSource();
                mWindow = event.getCurrentNspireWindow();
                refreshLibraries();
            }
        }
    }

    @Override
    public void documentClosed(DocumentClosedEvent event) {
    }

    @Override
    public void documentOpened(DocumentOpenedEvent event) {
    }

    public Application getmApp() {
        return mApp;
    }

}
