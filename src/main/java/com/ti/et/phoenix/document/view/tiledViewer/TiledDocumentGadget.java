/*
 * Wraps a document's card viewer content in a collapsible pane so the dashboard can lay it out as
 * a fixed-size tile. The dashboard calls createGadgetComponent, which puts the content pane inside
 * a new pane, sizes it from the card resolution, copies the title and tooltip from the subclass
 * and listens for focus on it. When the tile gains focus, focusGained makes its controller the
 * active one, passes keyboard focus to the card viewer on a later event, and scrolls the tiled
 * viewer so the tile is visible.
 */
package com.ti.et.phoenix.document.view.tiledViewer;

import com.jidesoft.dashboard.AbstractGadget;
import com.jidesoft.dashboard.GadgetComponent;
import com.jidesoft.dashboard.GadgetManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.gadget.CollapsiblePaneGadget;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

public class TiledDocumentGadget extends AbstractGadget implements FocusListener {
    /**
     * The card viewer's content pane, read once at construction and moved into the collapsible
     * pane when the gadget component is created.
     */
    private final Component component;
    private GadgetManager manager;
    /**
     * Null until createGadgetComponent runs; subclasses and the viewer reach the pane through this
     * field.
     */
    protected CollapsiblePaneGadget gadget;
    private final DocController mWnd;

    static final Logger LOG = Logger.getLogger(TiledDocumentGadget.class.getName());
    public static final int GADGET_HIGHLIGHT_BORDER = 3;

    /*
     * Forms a new card gadget for the given doc window
     */
    public TiledDocumentGadget(final DocController pWnd) {
        super(pWnd.getName());
        component = pWnd.getCardViewer().getContentPane();
        mWnd = pWnd;
    }
/**
 * Gets the gadget
 * @return the CollapsiblePaneGadget
 */
    public CollapsiblePaneGadget getCollasibleGadget() {
        return gadget;
    }
    /**
     * Gets the window controller
     * @return the window controller
     */
    public DocController getWnd() {
        return mWnd;
    }

    @Override
    public CollapsiblePaneGadget createGadgetComponent() {
        CollapsiblePaneGadget collapsiblePaneGadget = new CollapsiblePaneGadget(this);
        // The empty border has the highlight thickness, so the later highlighted border takes the
        // same space.
        collapsiblePaneGadget.setBorder(BorderFactory.createEmptyBorder(TiledDocumentGadget.GADGET_HIGHLIGHT_BORDER,
                TiledDocumentGadget.GADGET_HIGHLIGHT_BORDER, TiledDocumentGadget.GADGET_HIGHLIGHT_BORDER,
                TiledDocumentGadget.GADGET_HIGHLIGHT_BORDER));
        collapsiblePaneGadget.getContentPane().setLayout(new BorderLayout());
        collapsiblePaneGadget.getContentPane().add(component);
        configureGadget(collapsiblePaneGadget);
        // Stored so getCollasibleGadget, registerListeners and the border code can reach the pane;
        // each call replaces the previous reference.
        this.gadget = collapsiblePaneGadget;
        return collapsiblePaneGadget;
    }

    @Override
    public GadgetManager getGadgetManager() {
        return manager;
    }

    public void setGadgetManager(final GadgetManager gadgetManager) {
        manager = gadgetManager;
    }

    /**
     * Does nothing.
     */
    public void disposeGadgetComponent(final GadgetComponent component) {
    }

    /**
     * @return sane amount of width for the gadget given the card dimensions, plus borders
     */
    static public int getGadgetWidth() {
        // Adds fixed pixel margins to the card width, so a card 320 wide gives 320 + 10 + 6 = 336.
        return ApplWrapper.getCardResolution().getWidth() + 10 + 6;
    }

    /**
     * @return sane amount of height for the gadget given the card dimensions, plus borders, plus title bar
     */
    static public int getGadgetHeight() {
        // Uses the same margins as the width plus 20 for the title bar, so a card 240 high gives
        // 240 + 10 + 6 + 20 = 276.
        return ApplWrapper.getCardResolution().getHeight() + 10 + 6 + 20;
    }

    private void configureGadget(final CollapsiblePaneGadget collapsiblePaneGadget) {
        Dimension gadgetSize = new Dimension(getGadgetWidth(), getGadgetHeight());
        collapsiblePaneGadget.setMinimumSize(gadgetSize);
        collapsiblePaneGadget.getContentPane().setPreferredSize(gadgetSize);
        collapsiblePaneGadget.getContentPane().setMinimumSize(gadgetSize);

        // Requires this object to be an NspireTileDocComponent; for any other subclass this cast
        // throws ClassCastException.
        final NspireTileDocComponent nspGadget = (NspireTileDocComponent) this;
        String tooltipText = nspGadget.getToolTipText();
        String titleText = nspGadget.getTitleText();

        collapsiblePaneGadget.setTitle(titleText);
        collapsiblePaneGadget.setToolTipText(tooltipText);
        // Collapsing and the expand button are turned off, so the tile always shows its card.
        collapsiblePaneGadget.setCollapsible(false);
        collapsiblePaneGadget.setShowExpandButton(false);

        collapsiblePaneGadget.customizeTitlePaneForTileView();

        // A focusable pane can receive the focus events that focusGained handles.
        collapsiblePaneGadget.setFocusable(true);

        collapsiblePaneGadget.addFocusListener(this);
    }

    @Override
    public void focusGained(final FocusEvent evt) {
        LOG.fine("Document Tile comp activated for wnd (requesting focus on card): " + mWnd.getName());
        final IDocumentApplication app = Application.getINSTANCE().getDocumentApp();
        // Switches controllers only when the focused tile belongs to a different document, so
        // refocusing the active tile does not deactivate and reactivate it.
        if (app.focusManager().getCurrentDocController() != mWnd) {
            app.focusManager().getCurrentDocController().deactivate();
            mWnd.activate();
        }

        // Request focus on the card viewer later on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                mWnd.getCardViewer().requestFocusInWindow();
            }

        });

        // Scrolls only when the tiled viewer is the active viewer, using the pane's bounds within
        // the dashboard.
        if (app.getDocViewerManager().getActiveDocViewer() instanceof TiledDocumentViewer) {
            ((TiledDocumentViewer) app.getDocViewerManager().getActiveDocViewer()).dashboard.scrollRectToVisible(new Rectangle(
                    getCollasibleGadget().getLocation(), getCollasibleGadget().getSize()));
        }
    }

    @Override
    public void focusLost(final FocusEvent evt) {
        LOG.fine("focus gained on gadget: " + evt.getComponent().getName());
    }

    public void registerListeners() {
        // Requires the pane to exist; the field is null until createGadgetComponent has run.
        gadget.addFocusListener(this);
    }

    public void unregisterListeners() {
        gadget.removeFocusListener(this);
    }
}
