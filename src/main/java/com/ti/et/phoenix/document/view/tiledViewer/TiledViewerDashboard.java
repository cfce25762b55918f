/*
 * Holds the tiles in one single-column dashboard whose first container flows them from left to
 * right, and keeps the application's window order in step with the order the tiles appear.
 * addGadgetToDashboard registers a tile with the gadget manager, shows it at the next position,
 * records it in mGadgets for name lookups and strips the Ctrl+Tab strokes from its traversal keys.
 * Gadget events from the manager drive reorderDocuments and activateGadget. A container listener
 * on each subpanel adds panes to a shared CollapsiblePaneGroup as they enter the subpanel and
 * removes them as they leave.
 */
package com.ti.et.phoenix.document.view.tiledViewer;

import com.jidesoft.dashboard.Dashboard;
import com.jidesoft.dashboard.Gadget;
import com.jidesoft.dashboard.GadgetComponent;
import com.jidesoft.dashboard.GadgetContainer;
import com.jidesoft.dashboard.GadgetEvent;
import com.jidesoft.dashboard.GadgetListener;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.gadget.CollapsiblePaneGadget;
import com.ti.et.phoenix.gadget.CollapsiblePaneGroup;
import com.ti.et.phoenix.gadget.ProgrammableSingleDashboardHolder;
import com.ti.et.phoenix.gui.ManualFocusPolicy;

import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class TiledViewerDashboard extends ProgrammableSingleDashboardHolder implements GadgetListener {

    private static final long serialVersionUID = -7708677664138584441L;
    /**
     * Counts the tiles added and supplies the row for the next one; removeGadgetFromDashboard does
     * not decrement it.
     */
    private int numDocuments = 0;

    /**
     * Tracks every tile currently added for name lookups; removeGadgetFromDashboard removes
     * entries when tiles are closed.
     */
    private final Vector<NspireTileDocComponent> mGadgets = new Vector<NspireTileDocComponent>();
    private static final Logger LOG = Logger.getLogger(TiledViewerDashboard.class.getName());

    private final CollapsiblePaneGroup group;
    ManualFocusPolicy policy;

    public TiledViewerDashboard(final String pName, final String pTitle) {
        super(pName, pTitle);
        // Listening before any tile is added means every later add, show and remove event reaches
        // eventHappened.
        getGadgetManager().addGadgetListener(this);
        setAutoscrolls(true);
        group = new CollapsiblePaneGroup();
        policy = new ManualFocusPolicy();
        setFocusTraversalPolicy(policy);
        setFocusTraversalPolicyProvider(true);
        // As its own focus cycle root with ManualFocusPolicy, the dashboard lets that policy
        // decide traversal among the tiles instead of continuing into the surrounding window.
        setFocusCycleRoot(true);
        // One column with a left-aligned FlowLayout lets tiles of the fixed gadget size sit side
        // by side and wrap into rows.
        getGadgetManager().getDashboard(0).setColumnCount(1);
        getGadgetManager().getDashboard(0).getGadgetContainer(0).setLayout(new FlowLayout(FlowLayout.LEFT));

    }

    public boolean getScrollableTracksViewportWidth() {
        // When this panel is a Scrollable view, returning true makes the viewport fit the panel's
        // width, so the flow layout wraps tiles instead of scrolling sideways.
        return true;
    }

    public void unregisterListeners() {
        getGadgetManager().removeGadgetListener(this);
    }

    @Override
    protected JPanel createSubpanel() {
        JPanel subpanel = super.createSubpanel();

        // adds a container listener to the subpanel - used to add and remove
        // CollapsiblePaneGadgets to the CollapsiblePaneGroup
        subpanel.addContainerListener(new ContainerListener() {
            @Override
            public void componentRemoved(ContainerEvent e) {
                Component removed = e.getChild();
                // Only CollapsiblePaneGadget children are tracked; other components added to or
                // removed from the subpanel are ignored.
                if (removed instanceof CollapsiblePaneGadget) {
                    group.remove(((CollapsiblePaneGadget) removed));
                }
            }

            @Override
            public void componentAdded(ContainerEvent e) {
                Component added = e.getChild();
                if (added instanceof CollapsiblePaneGadget) {
                    group.add(((CollapsiblePaneGadget) added));
                }
            }
        });

        return subpanel;
    }

    public void addGadgetToDashboard(final String name, final NspireTileDocComponent gadget) {
        gadget.setGadgetManager(getGadgetManager());
        getGadgetManager().addGadget(gadget);
        // Row index numDocuments in column 0 places the new tile after the ones already shown.
        getGadgetManager().showGadget(gadget, this, 0, numDocuments);
        numDocuments++;
        mGadgets.add(gadget);
        // Relies on the pane existing by this point, after showGadget; getCollasibleGadget returns
        // null until the pane has been created.
        setTraversalPolicy(gadget.getCollasibleGadget());
        this.validate();
        this.repaint();

    }

    private void setTraversalPolicy(final Component component) {
        final KeyStroke ctlTab = KeyStroke.getKeyStroke("control TAB");
        final KeyStroke ctlShiftTab = KeyStroke.getKeyStroke("control shift TAB");

        // getFocusTraversalKeys returns an unmodifiable set, so each set is copied before Ctrl+Tab
        // and Ctrl+Shift+Tab are removed. With those strokes gone, they are not used to move focus
        // within the tile.
        Set<AWTKeyStroke> forwardKeys = new HashSet<AWTKeyStroke>(component
                .getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        forwardKeys.remove(ctlTab);
        forwardKeys.remove(ctlShiftTab);
        component.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
        Set<AWTKeyStroke> backwardKeys = new HashSet<AWTKeyStroke>(component
                .getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));
        backwardKeys.remove(ctlTab);
        backwardKeys.remove(ctlShiftTab);
        component.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);

    }

    /**
     * Remove a specific gadget from this dashboard.
     *
     * @param Name
     *            the name of the gadget, i.e. window title
     * @param gadget
     *            the gadget
     */
    public void removeGadgetFromDashboard(final String Name, final NspireTileDocComponent gadget) {
        // The tile leaves the lookup list first, so later name lookups and gadget events for it
        // find nothing.
        mGadgets.remove(gadget);
        // The pane is taken out of its container directly before the manager drops the gadget by
        // name.
        removeGadget(this, gadget.getCollasibleGadget());
        getGadgetManager().removeGadget(gadget.getName());

    }

    TiledDocumentGadget getGadgetFromKey(final String key) {
        if (key == null) {
            return null;
        }
        // Returns the first tile whose name equals the key by a linear search; a null key or no
        // match gives null.
        for (final TiledDocumentGadget window : mGadgets) {
            if (window.getName().equals(key)) {
                return window;
            }
        }
        return null;
    }

    public void activateGadget(final String gadgetName) {
        LOG.finest("activateGadget: gadget name: " + gadgetName);
        TiledDocumentGadget activeGadget = getGadgetFromKey(gadgetName);
        if (activeGadget != null) {
            activeGadget.getCollasibleGadget().requestFocusInWindow();
            scrollToActiveGadget(gadgetName);
        }
    }

    public void scrollToActiveGadget(final String gadgetName) {
        TiledDocumentGadget activeGadget = getGadgetFromKey(gadgetName);
        if (activeGadget != null) {
            scrollRectToVisible(new Rectangle(activeGadget.getCollasibleGadget().getLocation(), activeGadget
                    .getCollasibleGadget().getSize()));
            validate();
            repaint();
        }
    }

    public void removeGadget(final Dashboard dashboard, final GadgetComponent gadget) {
        JPanel outerPanel;
        GadgetContainer innerPanel;
        // Runs only when the first child is a JPanel. It then casts every child to JPanel and
        // removes the gadget from each GadgetContainer inside. Removing a component that is not a
        // child has no effect, so the gadget leaves whichever container holds it.
        if (dashboard.getComponentCount() > 0 && dashboard.getComponent(0) instanceof JPanel) { // outer panel
            // can contain
            // multiple
            // inner
            // containers,
            // if needed by
            // layout
            for (int i = 0; i < dashboard.getComponentCount(); i++) {
                outerPanel = (JPanel) dashboard.getComponent(i);
                if (outerPanel != null) {
                    for (int j = 0; j < outerPanel.getComponentCount(); j++) {
                        if (outerPanel.getComponent(j) != null && outerPanel.getComponent(j) instanceof GadgetContainer) { // get
                            // the
                            // inner
                            // panel
                            // that
                            // is
                            // our
                            // GadgetContainer
                            innerPanel = (GadgetContainer) outerPanel.getComponent(j);
                            if (innerPanel != null && gadget != null) {
                                innerPanel.remove((Component) gadget);
                            }
                        }
                    }
                }
            }
        }
    } // end removeGadget

    private void reorderDocuments() {
        final IDocumentApplication app = Application.getINSTANCE().getDocumentApp();
        // Locks on the application object while reading and replacing its window list.
        synchronized (app) {
            // If the window count and the tile count differ, the order is left as it is; with 3
            // windows and 2 tiles, nothing changes.
            if (app.getWindowCount() != this.getGadgetComponents().length) {
                return;
            }
            GadgetComponent[] gadgets = this.getGadgetComponents();
            Vector newOrderedGadgets = new Vector();
            for (int i = 0; i < gadgets.length; i++) {
                if (gadgets[i] != null) {
                    String gadgetName = gadgets[i].getGadget().getName();
                    // Windows are looked up by tile name, so the new list follows the tiles'
                    // display order; null slots are skipped.
                    newOrderedGadgets.add(app.getWindowFromName(gadgetName));
                }
            }
            app.setWindows(newOrderedGadgets);
        }
    }

    @Override
    public void eventHappened(final GadgetEvent e) {
        Gadget gadget = e.getGadget();
        String gadgetName = gadget.getName();
        // Cases without a break fall through. The case logged as added logs three messages,
        // reorders and activates, while the removed and shown cases do the same from their own
        // label onward. The resized case only activates.
        switch (e.getID()) {
            case 13199:
                LOG.fine("Gadget Event GADGET_ADDED: " + gadgetName);
            case 13200:
                LOG.fine("Gadget Event GADGET_REMOVED: " + gadgetName);
            case 13201:
                LOG.fine("Gadget Event GADGET_COMPONENT_SHOWN: " + gadgetName);
                reorderDocuments();
            // After a removal, the tile is no longer in mGadgets, so activateGadget finds nothing.
            case 13207:
                LOG.fine("Gadget Event GADGET_COMPONENT_RESIZED: " + gadgetName);

                // Focuses and scrolls to the tile; the focus request can fire the tile's
                // focusGained, which makes its document current.
                activateGadget(gadgetName);

                break;
            case 13202:
                LOG.fine("Gadget Event GADGET_COMPONENT_HIDDEN: " + gadgetName);
                break;
            case 13204:
                LOG.fine("Gadget Event GADGET_COMPONENT_DISPOSED: " + gadgetName);
                break;
            default:
                LOG.fine("GadgetEvent fired: default case for gadget: " + gadgetName);
                break;

        }
    }
}
