/*
 * Shows one open document as a tile in the tiled viewer and copies its controller's title,
 * description and icon onto the tile's collapsible pane. The constructor stores these values
 * before the pane exists. Later, the base class's configureGadget reads the title and tooltip back
 * from this object when it builds the pane. Open and close notifications from the focus manager's
 * document listener list call update to refresh the pane, and setBorderHighlighted swaps the
 * border for the selected tile.
 */
package com.ti.et.phoenix.document.view.tiledViewer;

import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.document.view.NspireDocComponent;
import com.ti.et.phoenix.gadget.CollapsiblePaneGadget;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.UIManager;

public class NspireTileDocComponent extends TiledDocumentGadget implements NspireDocComponent, DocumentListenerInterface {
    /**
     * Taken once from the controller, this is the key the dashboard and viewer use to find and
     * remove this tile, so a later rename of the controller does not change it.
     */
    private final String name;
    private String toolTipText = "";
    private String titleText = "";
    private Icon tileIcon;
    private final IDocumentApplication mApp;
    private final DocController mWnd;

    public NspireTileDocComponent(final IDocumentApplication app, final DocController wnd) {
        super(wnd);
        mApp = app;
        name = wnd.getName();
        mWnd = wnd;
        // The collapsible pane has not been created yet, so this call only fills the cached title,
        // tooltip and icon fields.
        update();
        addListeners();
    }

    public void addListeners() {
        mApp.focusManager().getDocumentListenerIterator().addDocumentListenerInterface(this);
    }

    @Override
    public void registerListeners() {
        mApp.focusManager().getDocumentListenerIterator().addDocumentListenerInterface(this);
        super.registerListeners();
    }

    @Override
    public void unregisterListeners() {
        mApp.focusManager().getDocumentListenerIterator().removeDocumentListenerInterface(this);
        super.unregisterListeners();
    }

    @Override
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
    public Icon getIcon() {
        return tileIcon;
    }

    @Override
    public void setAllowClosing(final boolean toAllowClosing) {
        // Only a true argument acts: it detaches this tile from document events and from its
        // pane's focus events; false leaves every listener in place.
        if (toAllowClosing) {
            unregisterListeners();
        }
    } //end setAllowClosing()

    @Override
    public void update() {
        titleText = mWnd.getTitle();
        toolTipText = mWnd.getDescription();
        tileIcon = mWnd.getIcon();

        CollapsiblePaneGadget cpg = super.getCollasibleGadget();
        // The pane is null until the dashboard creates it, so before then only the cached values
        // change.
        if (cpg != null) {
            cpg.setToolTipText(toolTipText);
            cpg.setTitle(titleText);
            cpg.setTitleIcon(tileIcon);
        }
    }

    @Override
    public void setBorderHighlighted(final boolean highlight) {
        if (highlight) {
            // Both branches use the same thickness, so toggling the highlight changes the colour
            // but not the tile's size; the highlighted form uses the look and feel's text
            // highlight colour.
            gadget.setBorder(BorderFactory.createMatteBorder(TiledDocumentGadget.GADGET_HIGHLIGHT_BORDER,
                    TiledDocumentGadget.GADGET_HIGHLIGHT_BORDER, TiledDocumentGadget.GADGET_HIGHLIGHT_BORDER,
                    TiledDocumentGadget.GADGET_HIGHLIGHT_BORDER, UIManager.getColor("textHighlight")));
        } else {
            gadget.setBorder(BorderFactory.createEmptyBorder(TiledDocumentGadget.GADGET_HIGHLIGHT_BORDER,
                    TiledDocumentGadget.GADGET_HIGHLIGHT_BORDER, TiledDocumentGadget.GADGET_HIGHLIGHT_BORDER,
                    TiledDocumentGadget.GADGET_HIGHLIGHT_BORDER));

        }
    }
    @Override
    public void documentChanged(final DocumentChangedEvent event) {
    }
    @Override
    public void documentClosed(final DocumentClosedEvent event) {
        // Skips the refresh when this tile's own controller is closed, so a closed controller is
        // not read.
        if (!mWnd.isClosed()) {
            update();
        }
    }
    @Override
    public void documentOpened(final DocumentOpenedEvent event) {
        update();
    }

   

}
