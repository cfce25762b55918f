/*
 * Shows open documents as tiles on a single dashboard inside a scroll pane that also accepts
 * drops. addDocWnd builds a tile for a controller, links the two and adds the tile to the
 * dashboard under the controller's name. The remove methods take the tile back off and clear the
 * link. Switching documents goes through setActiveDocument, which focuses and scrolls to the named
 * tile and then reactivates whichever controller the focus manager reports as current.
 */
package com.ti.et.phoenix.document.view.tiledViewer;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.view.DocumentViewer;
import com.ti.et.phoenix.document.view.NspireDropTargetAdapter;

import java.awt.Component;
import java.awt.dnd.DropTarget;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class TiledDocumentViewer implements DocumentViewer {
    static final String DASHBOARD_NAME = "Framework:DocumentViewer";

    JPanel pane;

    TiledViewerDashboard dashboard;
    JComponent viewerComponent;
    private final DropTarget dropTarget;

    private final IDocumentApplication mApp;

    public TiledDocumentViewer(final IDocumentApplication app) {
        mApp = app;
        dashboard = new TiledViewerDashboard(DASHBOARD_NAME, DASHBOARD_NAME);

        // The dashboard is the scroll pane's view, so scrollRectToVisible calls on it move this
        // pane.
        viewerComponent = new JScrollPane(dashboard);
        viewerComponent.setAutoscrolls(true);

        dropTarget = new DropTarget(viewerComponent, new NspireDropTargetAdapter());
        viewerComponent.setDropTarget(dropTarget);
    }

    @Override
    public void unregisterListeners() {
        dashboard.unregisterListeners();
    }

    public TiledViewerDashboard getDashboard() {
        return dashboard;
    }

    @Override
    public int getInsetSize() {
        return 0;
    }

    @Override
    public Component getViewerComponent() {
        return viewerComponent;
    }

    @Override
    public void setActiveDocument(final String name) {
        dashboard.activateGadget(name);

        viewerComponent.revalidate();
        dashboard.validate();
        dashboard.repaint();

        // This runs on a later event, after the focus request above. It activates the controller
        // that is current at that moment rather than one looked up by name, and skips it if that
        // controller is closed.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                final DocController docController = mApp.focusManager().getCurrentDocController();
                if (!docController.isClosed()) {
                    docController.activate();
                }
            }
        });
    }

    /*
     * Removes a dependent documentwindow from the screen
     */
    @Override
    public void removeDocWnd(final DocController pWnd) {
        // Requires the controller's component to be a tile made by addDocWnd; otherwise the cast
        // fails.
        closeDocument((NspireTileDocComponent) pWnd.getDocComponent());
        pWnd.setDocComponent(null);

        viewerComponent.revalidate();
        viewerComponent.repaint();
    }

    @Override
    public void removeDocComponent(final DocController pWnd) {
        closeDocument((NspireTileDocComponent) pWnd.getDocComponent());
        // Does the same as removeDocWnd, but without the revalidate and repaint.
        pWnd.setDocComponent(null);
    }

    public void closeDocument(final NspireTileDocComponent document) {
        dashboard.removeGadgetFromDashboard(document.getName(), document);
    }

    @Override
    public boolean isDocumentOpened(final String path) {
        // Reports true for any path.
        return true;
    }

    /*
     * Adds a dependent documentwindow to the screen
     */
    @Override
    public void addDocWnd(final DocController pWnd) {
        // force the size to resync.
        pWnd.getCardViewer().resizeCard();
        // Creating the tile registers it for document events and copies its title and tooltip from
        // the controller.
        final IDocumentApplication app = Application.getINSTANCE().getDocumentApp();
        final NspireTileDocComponent document = new NspireTileDocComponent(app, pWnd);
        pWnd.setDocComponent(document);
        openDocument(document);
        viewerComponent.revalidate();
    }

    public void openDocument(final NspireTileDocComponent document) {
        // The tile is registered under its controller's name, and later lookups such as
        // setActiveDocument and setDocumentEnabled rely on that name.
        dashboard.addGadgetToDashboard(document.getName(), document);
    }

    public String getActiveDocumentName() {
        return mApp.focusManager().getCurrentDocController().getName();
    }

    public String getNextDocument(final String windowName) {
        return mApp.getNextWindow(windowName);
    }

    public String getPreviousDocument(final String windowName) {
        return mApp.getPrevWindow(windowName);
    }

    @Override
    public void showNextDocument() {
        final String windowName = getActiveDocumentName();
        final String nextWindow = getNextDocument(windowName);
        // A null neighbour leaves the current document active and nothing is refocused.
        if (nextWindow == null) {
            return;
        }
        setActiveDocument(nextWindow);
    }

    @Override
    public void showPrevDocument() {
        final String windowName = getActiveDocumentName();
        final String prevWindow = getPreviousDocument(windowName);
        if (prevWindow == null) {
            return;
        }
        setActiveDocument(prevWindow);
    }

    @Override
    public void setDocumentEnabled(final String name, final boolean isEnabled) {
        // Expects the name to match an added tile, because getGadgetFromKey returns null
        // otherwise. Disabling also makes the pane and its title unfocusable, so focus traversal
        // skips the tile.
        dashboard.getGadgetFromKey(name).gadget.setEnabled(isEnabled);
        dashboard.getGadgetFromKey(name).gadget.setFocusable(isEnabled);
        dashboard.getGadgetFromKey(name).gadget.getTitleComponent().setFocusable(isEnabled);

    }
}
