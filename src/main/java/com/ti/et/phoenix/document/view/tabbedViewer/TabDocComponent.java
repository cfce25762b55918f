/*
 * Presents a DocController as a tab in a JIDE document pane and passes tab events back to the
 * controller. The constructor copies the controller's title, description and icon onto the tab. It
 * then registers the component both as its own tab listener and as a document listener with the
 * focus manager; closing the tab unregisters both. Tab activation, deactivation and closing turn
 * into activate, deactivate and close calls on the controller. Moving a tab rebuilds the
 * application's window list in tab order, and document open and close notifications refresh the
 * tab's title, tooltip and icon.
 */
package com.ti.et.phoenix.document.view.tabbedViewer;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.document.DocumentComponentListener;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.document.view.CardViewer;
import com.ti.et.phoenix.document.view.NspireDocComponent;
import com.ti.et.phoenix.document.view.TIDocumentDesktopViewer;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

public class TabDocComponent extends DocumentComponent implements
        NspireDocComponent, DocumentComponentListener,
        DocumentListenerInterface {

    private final String name;
    private String toolTipText = "";
    private String titleText = "";
    private Icon tabIcon;
    private final DocController mWnd;
    /**
     * When false, documentComponentClosing leaves the controller open, so the tab can be removed
     * without closing its document.
     */
    private boolean canCloseWnd = true;
    private final ADocumentApplication mApp;
    private final IDocFocusManager mFocusManager;

    static final Logger LOG = Logger.getLogger(TabDocComponent.class.getName());

    public TabDocComponent(ADocumentApplication app, DocController wnd) {
        // The controller's name becomes the document name that the pane and the application use to
        // look this tab up.
        super(wnd.getCardArea(),wnd.getName());
        wnd.getCardArea().setInternalComponent(wnd.getCardViewer().getContentPane());
        TIDocumentDesktopViewer cv = wnd.getCardViewer();
        mApp = app;
        mFocusManager = app.focusManager();
        mWnd = wnd;
        name = wnd.getName();
        // Fills the title, tooltip and icon from the controller before any listener is attached.
        update();
        setDefaultFocusComponent(cv);
        registerListeners();
    }

    @Override
    public void registerListeners() {
        addDocumentComponentListener(this);
        mFocusManager.getDocumentListenerIterator().addDocumentListenerInterface(this);
    }

    @Override
    public void unregisterListeners() {
        removeDocumentComponentListener(this);
        mFocusManager.getDocumentListenerIterator().removeDocumentListenerInterface(this);
    }

    public String getName() {
        return name;
    }

    @Override
    public String getToolTipText() {
        return toolTipText;
    }

    @Override
    public String getTitleText() {
        return titleText;
    }

    @Override
    public void update() {
        titleText = mWnd.getTitle();
        toolTipText = mWnd.getDescription();
        tabIcon = mWnd.getIcon();
        setTooltip(toolTipText);
        setTitle(titleText);
        setIcon(tabIcon);
    }

    @Override
    public void setBorderHighlighted(boolean highlighted) {
    }

    public void documentComponentActivated(DocumentComponentEvent arg0) {
        LOG.log(Level.FINE,
                "Document tab component activated called for wnd  (requesting focus on card): "
                        + name);
        // The activation work is queued on the Swing event thread, so by the time it runs the
        // controller may already be closed, which the check below handles.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // only activate a document that is still open
                if (!mWnd.isClosed()) {
                    mWnd.activate();
                    if (mWnd.getCardViewer() instanceof CardViewer) {
                        // In device mode with zoom-to-fit, the scale is recomputed and announced
                        // before the card is resized, so the resize uses the new scale.
                        if (mWnd.getDocumentMode().isDeviceMode() && mWnd.getDocumentMode().isZoomToFit()) {
                            mWnd.getCardViewer().calculateZoomToFitScale();
                            mWnd.getCardViewer().zoomToFitScaleChanged();
                        }
                        mWnd.getCardViewer().resizeCard();
                    }
                }
            }
        });
    }

    public void documentComponentClosed(DocumentComponentEvent arg0) {
        // remove the nspire components from the document component listeners
        unregisterListeners();
    }

    public void setCanCloseWnd(boolean canCloseWnd) {
        this.canCloseWnd = canCloseWnd;
    }

    public void documentComponentClosing(DocumentComponentEvent arg0) {
        LOG.log(Level.FINE, "documentComponentClosingcalled for wnd: " + name);
        // Does nothing if the controller is already closed or closing was disabled through
        // setCanCloseWnd(false).
        if (!mWnd.isClosed() && canCloseWnd) {
            if (mWnd != mFocusManager.getCurrentDocController()) {
                // The closing document is not the active one: keep the tab
                // from closing by itself and make it active before closing it
                setAllowClosing(false);
                mApp.getDocViewerManager()
                        .getActiveDocViewer().setActiveDocument(mWnd.getName());
                mWnd.close();
            } else {
                mWnd.close();
            }
        }
    }

    public void documentComponentDeactivated(DocumentComponentEvent arg0) {
        // Only a CardViewer-based controller is deactivated; other viewers are left as they are.
        if (mWnd.getCardViewer() instanceof CardViewer) {
            mWnd.deactivate();
        }
    }

    public void documentComponentDocked(DocumentComponentEvent arg0) {
    }

    public void documentComponentFloated(DocumentComponentEvent arg0) {
    }

    /*
     * Rebuilds the application's window list so that its order matches the order of the document tabs.
     */
    public void documentComponentMoved(DocumentComponentEvent arg0) {
        LOG.log(Level.FINE, "Document component moved called for wnd: " + name);
        // Locks on the application object so the window list is not rebuilt while other code
        // holding the same lock works with it.
        synchronized (mApp) {
            TabbedDocumentViewer dTabViewer = ((TabbedDocumentViewer) mApp
                    .getDocViewerManager().getActiveDocViewer());
            String docNames[] = dTabViewer.getDocumentNames();
            DocController docWndArr[] = new DocController[mApp.getWindowCount()];
            Vector<DocController> docWndVec = new Vector<DocController>();

            // If the tab count and window count differ, the window list is left unchanged. For
            // example, with 3 tabs and 4 windows the method returns here.
            if (docNames.length != mApp.getWindowCount()) {
                LOG.log(Level.WARNING, "DocumentComponentMoved mistmatch in window count.");
                return;
            }

            // getDocIndex gives each tab's position across all groups. For example, with "A" and
            // "B" in group 0 and "C" first in group 1, C lands at 0 + 2 = 2.
            for (String s : docNames) {
                docWndArr[dTabViewer.getDocIndex(s)] = mApp
                        .getWindowFromName(s);
            }

            // Copies the array in tab order; a slot that no name mapped to stays null.
            for (int cnt = 0; cnt < docWndArr.length; cnt++) {
                docWndVec.add(docWndArr[cnt]);
            }

            mApp.setWindows(docWndVec);
        }
    }

    public void documentComponentMoving(DocumentComponentEvent arg0) {
    }

    public void documentComponentOpened(DocumentComponentEvent arg0) {
    }

    public void documentChanged(DocumentChangedEvent evt) {
    }

    public void documentClosed(DocumentClosedEvent evt) {
        // Refreshes the tab for another document's close, but skips it once this tab's own
        // controller is closed.
        if (!mWnd.isClosed()) {
            update();
        }
    }

    public void documentOpened(DocumentOpenedEvent evt) {
        update();
    }
}
