// Stand-in for com.jidesoft.docking.DockingManager (commercial JIDE docking framework): lays out
// dockable frames around the workspace of its holder panel. A frame is docked at a side (with a
// split pane divider), floating in its own window, hidden, or autohidden behind a button at the
// holder's edge that slides it out over the holder. The frame holding the keyboard focus is the
// active one. The layout (each frame's state, side and size) can be stored and read back.
package com.jidesoft.docking;

import com.jidesoft.docking.event.DockableFrameEvent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.jidesoft.swing.AbstractLayoutPersistence;

/**
 * JIDE declares DockingManager as an interface, implemented by DefaultDockingManager; this stub
 * makes it a class built from its holder panel.
 */
public class DockingManager extends AbstractLayoutPersistence {

    private static final Logger LOG = Logger.getLogger(DockingManager.class.getName());
    private static final String ELEMENT = "dockingManager";
    private static final int[] SIDES = {DockContext.DOCK_SIDE_SOUTH, DockContext.DOCK_SIDE_NORTH,
            DockContext.DOCK_SIDE_EAST, DockContext.DOCK_SIDE_WEST};

    private final DockableHolderPanel holder;
    private final JPanel workspace = new JPanel(new BorderLayout());
    private final Map<String, DockableFrame> frames = new LinkedHashMap<String, DockableFrame>();
    private final Map<DockableFrame, JDialog> floatingWindows = new HashMap<DockableFrame, JDialog>();
    private final Map<Integer, JPanel> sideBars = new HashMap<Integer, JPanel>();
    private DockableFrame activeFrame;
    private DockableFrame slidOutFrame;
    private PopupMenuCustomizer popupMenuCustomizer;
    private boolean showContextMenu = true;
    private int allowedDockSides = DockContext.DOCK_SIDE_NORTH | DockContext.DOCK_SIDE_SOUTH
            | DockContext.DOCK_SIDE_EAST | DockContext.DOCK_SIDE_WEST;
    private boolean floatable = true;
    private boolean hidable = true;
    private boolean tabDockAllowed = true;
    private boolean floatingFramesVisible = true;
    private Rectangle initBounds;

    private final PropertyChangeListener focusListener = evt -> focusMoved((Component) evt.getNewValue());

    public DockingManager(DockableHolderPanel holder) {
        this.holder = holder;
        for (int side : SIDES) {
            JPanel bar = new JPanel();
            boolean vertical = side == DockContext.DOCK_SIDE_EAST || side == DockContext.DOCK_SIDE_WEST;
            bar.setLayout(new BoxLayout(bar, vertical ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));
            sideBars.put(side, bar);
        }
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", focusListener);
        relayout();
    }

    /** The panel in the middle of the holder, around which frames are docked. */
    public JComponent getWorkspace() {
        return workspace;
    }

    public void addFrame(DockableFrame frame) {
        frames.put(frame.getKey(), frame);
        frame.setDockingManager(this);
        DockContext context = frame.getContext();
        context.setCurrentDockSide(context.getInitSide());
        setMode(frame, context.getInitMode());
    }

    public void removeFrame(String key) {
        DockableFrame frame = frames.get(key);
        if (frame != null) {
            setMode(frame, DockContext.STATE_HIDDEN);
            frames.remove(key);
            frame.setDockingManager(null);
        }
    }

    public void removeAllFrames() {
        for (String key : new ArrayList<String>(frames.keySet())) {
            removeFrame(key);
        }
    }

    public DockableFrame getFrame(String key) {
        return frames.get(key);
    }

    public List<String> getAllFrameNames() {
        return new ArrayList<String>(frames.keySet());
    }

    public void showFrame(String key) {
        DockableFrame frame = frames.get(key);
        if (frame != null && frame.isHidden()) {
            setMode(frame, DockContext.STATE_FRAMEDOCKED);
        }
    }

    public void hideFrame(String key) {
        DockableFrame frame = frames.get(key);
        if (frame != null) {
            setMode(frame, DockContext.STATE_HIDDEN);
        }
    }

    public void floatFrame(String key) {
        DockableFrame frame = frames.get(key);
        if (frame != null) {
            setMode(frame, DockContext.STATE_FLOATING);
        }
    }

    public void dockFrame(String key) {
        DockableFrame frame = frames.get(key);
        if (frame != null) {
            setMode(frame, DockContext.STATE_FRAMEDOCKED);
        }
    }

    /** Shows the frame (sliding it out if autohidden) and moves the focus into it. */
    public void activateFrame(String key) {
        DockableFrame frame = frames.get(key);
        if (frame == null) {
            return;
        }
        if (frame.isHidden()) {
            setMode(frame, DockContext.STATE_FRAMEDOCKED);
        } else if (frame.isAutohide()) {
            setMode(frame, DockContext.STATE_AUTOHIDE_SHOWING);
        }
        setActiveFrame(frame);
        if (!frame.getContentPane().requestFocusInWindow()) {
            frame.requestFocusInWindow();
        }
    }

    public DockableFrame getActiveFrame() {
        return activeFrame;
    }

    /** Switches the frame between docked and autohidden. */
    public void toggleAutohideState(String key) {
        DockableFrame frame = frames.get(key);
        if (frame == null) {
            return;
        }
        if (frame.isAutohide() || frame.isAutohideShowing()) {
            setMode(frame, DockContext.STATE_FRAMEDOCKED);
        } else {
            setMode(frame, DockContext.STATE_AUTOHIDE);
        }
    }

    public void setFloatingFramesVisible(boolean visible) {
        floatingFramesVisible = visible;
        for (JDialog window : floatingWindows.values()) {
            window.setVisible(visible);
        }
    }

    public void setPopupMenuCustomizer(PopupMenuCustomizer customizer) {
        popupMenuCustomizer = customizer;
    }

    public void setShowContextMenu(boolean show) {
        showContextMenu = show;
    }

    /** The dock sides (DockContext.DOCK_SIDE_* bits) frames may be moved to by the user. */
    public void setAllowedDockSides(int sides) {
        allowedDockSides = sides;
    }

    public int getAllowedDockSides() {
        return allowedDockSides;
    }

    public void setFloatable(boolean floatable) {
        this.floatable = floatable;
    }

    public void setHidable(boolean hidable) {
        this.hidable = hidable;
    }

    /**
     * Stored only, like the frame's own flag: this stub never tab-docks.
     */
    public void setTabDockAllowed(boolean allowed) {
        tabDockAllowed = allowed;
    }

    public boolean isTabDockAllowed() {
        return tabDockAllowed;
    }

    /** The bounds floating frames start from. */
    public void setInitBounds(Rectangle bounds) {
        initBounds = bounds == null ? null : new Rectangle(bounds);
    }

    void frameChanged(DockableFrame frame) {
        if (frame.isAutohide() || frame.isAutohideShowing()) {
            relayout();
        }
    }

    /** Builds, lets the customizer change, and shows the context menu of a frame. */
    void showContextMenu(final DockableFrame frame, Component invoker, int x, int y) {
        if (!showContextMenu) {
            return;
        }
        JPopupMenu menu = new JPopupMenu();
        menu.add(new JMenuItem(frame.getAutohideAction()));
        if (floatable) {
            JMenuItem floatItem = new JMenuItem(frame.isFloated() ? "Dock" : "Floating");
            floatItem.addActionListener(e -> setMode(frame, frame.isFloated() ? DockContext.STATE_FRAMEDOCKED : DockContext.STATE_FLOATING));
            menu.add(floatItem);
        }
        if (hidable) {
            JMenuItem hideItem = new JMenuItem("Hide");
            hideItem.addActionListener(e -> setMode(frame, DockContext.STATE_HIDDEN));
            menu.add(hideItem);
        }
        if (popupMenuCustomizer != null) {
            popupMenuCustomizer.customizePopupMenu(menu, this, frame, frame.isFloated());
        }
        if (menu.getComponentCount() > 0) {
            menu.show(invoker, x, y);
        }
    }

    private void focusMoved(Component focused) {
        if (focused == null) {
            return;
        }
        DockableFrame frame = null;
        for (Component c = focused; c != null; c = c.getParent()) {
            if (c instanceof DockableFrame && frames.get(((DockableFrame) c).getKey()) == c) {
                frame = (DockableFrame) c;
                break;
            }
        }
        if (slidOutFrame != null && frame != slidOutFrame && !isSideBarButton(focused)) {
            setMode(slidOutFrame, DockContext.STATE_AUTOHIDE);
        }
        if (frame != null) {
            setActiveFrame(frame);
        } else if (SwingUtilities.isDescendingFrom(focused, holder)) {
            setActiveFrame(null);
        }
    }

    private boolean isSideBarButton(Component c) {
        for (JPanel bar : sideBars.values()) {
            if (c.getParent() == bar) {
                return true;
            }
        }
        return false;
    }

    private void setActiveFrame(DockableFrame frame) {
        if (frame == activeFrame) {
            return;
        }
        DockableFrame old = activeFrame;
        activeFrame = frame;
        if (old != null) {
            old.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_DEACTIVATED);
        }
        if (frame != null) {
            frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_ACTIVATED);
        }
    }

    /** Moves the frame to the given DockContext state, lays the holder out again and tells the frame's listeners. */
    private void setMode(DockableFrame frame, int mode) {
        DockContext context = frame.getContext();
        int old = context.getCurrentMode();
        if (old == mode && mode != DockContext.STATE_FRAMEDOCKED) {
            return;
        }
        if (old == DockContext.STATE_FLOATING) {
            JDialog window = floatingWindows.remove(frame);
            if (window != null) {
                window.getContentPane().remove(frame);
                window.dispose();
            }
        }
        if (old == DockContext.STATE_AUTOHIDE_SHOWING && slidOutFrame == frame) {
            slideIn();
        }
        context.setCurrentMode(mode);
        if (mode == DockContext.STATE_FLOATING) {
            floatOut(frame);
        }
        relayout();
        if (mode == DockContext.STATE_AUTOHIDE_SHOWING) {
            slideOut(frame);
        }
        if (old == mode) {
            return;
        }
        if (old == DockContext.STATE_HIDDEN) {
            frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_SHOWN);
        }
        switch (mode) {
            case DockContext.STATE_HIDDEN:
                if (activeFrame == frame) {
                    setActiveFrame(null);
                }
                frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_HIDDEN);
                break;
            case DockContext.STATE_FLOATING:
                frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_FLOATING);
                break;
            case DockContext.STATE_AUTOHIDE:
                if (old != DockContext.STATE_AUTOHIDE_SHOWING) {
                    frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_AUTOHIDDEN);
                }
                break;
            case DockContext.STATE_AUTOHIDE_SHOWING:
                frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_AUTOHIDE_SHOWING);
                break;
            default:
                frame.fireDockableFrameEvent(DockableFrameEvent.DOCKABLE_FRAME_DOCKED);
                break;
        }
    }

    private void floatOut(DockableFrame frame) {
        Window owner = SwingUtilities.getWindowAncestor(holder);
        JDialog window = new JDialog(owner, frame.getTitle());
        window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        window.getContentPane().add(frame, BorderLayout.CENTER);
        window.pack();
        if (initBounds != null) {
            window.setLocation(initBounds.x + initBounds.width / 4, initBounds.y + initBounds.height / 4);
        }
        floatingWindows.put(frame, window);
        window.setVisible(floatingFramesVisible);
    }

    /** Shows an autohidden frame over the holder, next to its side bar. */
    private void slideOut(DockableFrame frame) {
        JRootPane root = SwingUtilities.getRootPane(holder);
        if (root == null) {
            return;
        }
        if (slidOutFrame != null && slidOutFrame != frame) {
            setMode(slidOutFrame, DockContext.STATE_AUTOHIDE);
        }
        JLayeredPane layers = root.getLayeredPane();
        Point origin = SwingUtilities.convertPoint(holder, 0, 0, layers);
        Dimension size = frame.getPreferredSize();
        int width = Math.min(Math.max(size.width, 150), holder.getWidth());
        int height = Math.min(Math.max(size.height, 150), holder.getHeight());
        int side = frame.getContext().getCurrentDockSide();
        Rectangle r;
        JPanel bar = sideBars.get(side);
        int barSize = bar == null ? 0 : (side == DockContext.DOCK_SIDE_EAST || side == DockContext.DOCK_SIDE_WEST ? bar.getWidth() : bar.getHeight());
        switch (side) {
            case DockContext.DOCK_SIDE_EAST:
                r = new Rectangle(origin.x + holder.getWidth() - barSize - width, origin.y, width, holder.getHeight());
                break;
            case DockContext.DOCK_SIDE_NORTH:
                r = new Rectangle(origin.x, origin.y + barSize, holder.getWidth(), height);
                break;
            case DockContext.DOCK_SIDE_SOUTH:
                r = new Rectangle(origin.x, origin.y + holder.getHeight() - barSize - height, holder.getWidth(), height);
                break;
            default:
                r = new Rectangle(origin.x + barSize, origin.y, width, holder.getHeight());
                break;
        }
        frame.setBounds(r);
        layers.add(frame, JLayeredPane.POPUP_LAYER);
        layers.revalidate();
        layers.repaint();
        slidOutFrame = frame;
    }

    private void slideIn() {
        DockableFrame frame = slidOutFrame;
        slidOutFrame = null;
        if (frame != null && frame.getParent() != null) {
            Component parent = frame.getParent();
            frame.getParent().remove(frame);
            parent.repaint();
        }
    }

    /** Puts the workspace, the docked frames (in split panes) and the side bars into the holder. */
    private void relayout() {
        Component center = workspace;
        for (int side : SIDES) {
            List<DockableFrame> docked = new ArrayList<DockableFrame>();
            JPanel bar = sideBars.get(side);
            bar.removeAll();
            for (final DockableFrame frame : frames.values()) {
                if (frame.getContext().getCurrentDockSide() != side) {
                    continue;
                }
                int mode = frame.getContext().getCurrentMode();
                if (mode == DockContext.STATE_FRAMEDOCKED) {
                    docked.add(frame);
                } else if (mode == DockContext.STATE_AUTOHIDE || mode == DockContext.STATE_AUTOHIDE_SHOWING) {
                    JButton button = new JButton(frame.getSideTitle(), frame.getFrameIcon());
                    button.addActionListener(e -> setMode(frame,
                            frame.isAutohideShowing() ? DockContext.STATE_AUTOHIDE : DockContext.STATE_AUTOHIDE_SHOWING));
                    bar.add(button);
                }
            }
            if (docked.isEmpty()) {
                continue;
            }
            // Frames sharing a side are always stacked in nested split panes here, never grouped
            // as tabs as JIDE can do.
            boolean horizontal = side == DockContext.DOCK_SIDE_EAST || side == DockContext.DOCK_SIDE_WEST;
            Component box = docked.get(0);
            for (int i = 1; i < docked.size(); i++) {
                JSplitPane stack = new JSplitPane(horizontal ? JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT, box, docked.get(i));
                stack.setResizeWeight(0.5);
                stack.setBorder(null);
                box = stack;
            }
            boolean first = side == DockContext.DOCK_SIDE_WEST || side == DockContext.DOCK_SIDE_NORTH;
            JSplitPane split = new JSplitPane(horizontal ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT,
                    first ? box : center, first ? center : box);
            split.setResizeWeight(first ? 0.0 : 1.0);
            split.setBorder(null);
            split.setContinuousLayout(true);
            center = split;
        }
        holder.removeAll();
        holder.add(center, BorderLayout.CENTER);
        addBar(DockContext.DOCK_SIDE_WEST, BorderLayout.WEST);
        addBar(DockContext.DOCK_SIDE_EAST, BorderLayout.EAST);
        addBar(DockContext.DOCK_SIDE_NORTH, BorderLayout.NORTH);
        addBar(DockContext.DOCK_SIDE_SOUTH, BorderLayout.SOUTH);
        holder.revalidate();
        holder.repaint();
    }

    private void addBar(int side, String where) {
        JPanel bar = sideBars.get(side);
        if (bar.getComponentCount() > 0) {
            holder.add(bar, where);
        }
    }

    @Override
    public void beginLoadLayoutData() {
        setLoadDataSuccessful(false);
    }

    /** Applies the stored state, side and size of each frame named in the document. */
    @Override
    public boolean loadLayoutFrom(Document document) {
        NodeList managers = document.getElementsByTagName(ELEMENT);
        if (managers.getLength() == 0) {
            setLoadDataSuccessful(false);
            return false;
        }
        NodeList children = ((Element) managers.item(0)).getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (!(node instanceof Element)) {
                continue;
            }
            Element e = (Element) node;
            DockableFrame frame = frames.get(e.getAttribute("key"));
            if (frame == null) {
                continue;
            }
            try {
                int width = Integer.parseInt(e.getAttribute("width"));
                int height = Integer.parseInt(e.getAttribute("height"));
                if (width > 0 && height > 0) {
                    frame.setPreferredSize(new Dimension(width, height));
                }
                frame.getContext().setCurrentDockSide(Integer.parseInt(e.getAttribute("side")));
                int mode = Integer.parseInt(e.getAttribute("mode"));
                setMode(frame, mode == DockContext.STATE_AUTOHIDE_SHOWING ? DockContext.STATE_AUTOHIDE : mode);
            } catch (NumberFormatException ex) {
                LOG.log(Level.FINE, "Bad docking layout entry for " + frame.getKey(), ex);
            }
        }
        loaded(document);
        setLoadDataSuccessful(true);
        return true;
    }

    @Override
    public void saveLayoutTo(Document document) throws ParserConfigurationException {
        Element manager = document.createElement(ELEMENT);
        for (DockableFrame frame : frames.values()) {
            Element e = document.createElement("frame");
            e.setAttribute("key", frame.getKey());
            e.setAttribute("mode", String.valueOf(frame.getContext().getCurrentMode()));
            e.setAttribute("side", String.valueOf(frame.getContext().getCurrentDockSide()));
            e.setAttribute("width", String.valueOf(frame.getWidth()));
            e.setAttribute("height", String.valueOf(frame.getHeight()));
            manager.appendChild(e);
        }
        document.getDocumentElement().appendChild(manager);
    }

    @Override
    public void loadInitialLayout(Document initialLayout) {
        beginLoadLayoutData();
        if (!loadLayoutFrom(initialLayout)) {
            resetToDefault();
        }
    }

    /** Puts every frame back at its initial side and state. */
    @Override
    public void resetToDefault() {
        for (DockableFrame frame : frames.values()) {
            frame.getContext().setCurrentDockSide(frame.getContext().getInitSide());
            setMode(frame, frame.getContext().getInitMode());
        }
    }
}
