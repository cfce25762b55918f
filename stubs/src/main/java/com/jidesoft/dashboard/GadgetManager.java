// Stand-in for com.jidesoft.dashboard.GadgetManager (commercial JIDE dashboard package): keeps the
// gadgets by key, shows and hides their components in dashboards, tells listeners, and lets the
// user drag a gadget component to another place in its column (Escape puts it back).
package com.jidesoft.dashboard;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

public class GadgetManager {

    private final Map<String, Gadget> gadgets = new LinkedHashMap<String, Gadget>();
    private final List<Dashboard> dashboards = new ArrayList<Dashboard>();
    private final EventListenerList listeners = new EventListenerList();
    private boolean allowDragBetweenDashboard = true;
    private boolean allowDragOutside = true;
    private boolean columnResizable = true;

    private Component dragged;
    private Container dragColumn;
    private int dragStartIndex = -1;

    private final MouseInputListener dragListener = new MouseInputAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
            Component c = e.getComponent();
            if (c instanceof GadgetComponent && c.getParent() instanceof GadgetContainer) {
                dragged = c;
                dragColumn = c.getParent();
                dragStartIndex = indexIn(dragColumn, c);
            }
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (dragged == null || dragged.getParent() != dragColumn) {
                return;
            }
            int y = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), dragColumn).y;
            int target = dragColumn.getComponentCount() - 1;
            for (int i = 0; i < dragColumn.getComponentCount(); i++) {
                Component other = dragColumn.getComponent(i);
                if (y < other.getY() + other.getHeight()) {
                    target = i;
                    break;
                }
            }
            moveTo(target);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            dragged = null;
            dragColumn = null;
        }
    };

    private final KeyListener cancelDragListener = new KeyAdapter() {
        @Override
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE && dragged != null) {
                moveTo(dragStartIndex);
                dragged = null;
                dragColumn = null;
            }
        }
    };

    private void moveTo(int index) {
        if (dragged.getParent() != dragColumn || index < 0 || indexIn(dragColumn, dragged) == index) {
            return;
        }
        dragColumn.remove(dragged);
        dragColumn.add(dragged, Math.min(index, dragColumn.getComponentCount()));
        dragColumn.revalidate();
        dragColumn.repaint();
    }

    private static int indexIn(Container parent, Component c) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            if (parent.getComponent(i) == c) {
                return i;
            }
        }
        return -1;
    }

    void addDashboard(Dashboard dashboard) {
        dashboards.add(dashboard);
        dashboard.setGadgetManager(this);
    }

    public Dashboard getDashboard(int index) {
        return dashboards.get(index);
    }

    /**
     * This stub only moves a gadget within its own column, so this flag changes nothing here; JIDE
     * can let a gadget be dragged into another dashboard.
     */
    public void setAllowDragBetweenDashboard(boolean allow) {
        allowDragBetweenDashboard = allow;
    }

    public boolean isAllowDragBetweenDashboard() {
        return allowDragBetweenDashboard;
    }

    public void setAllowDragOutside(boolean allow) {
        allowDragOutside = allow;
    }

    public boolean isAllowDragOutside() {
        return allowDragOutside;
    }

    /**
     * Stored only: this stub has no column resizing, which JIDE offers to the user.
     */
    public void setColumnResizable(boolean resizable) {
        columnResizable = resizable;
    }

    public boolean isColumnResizable() {
        return columnResizable;
    }

    /** The listener gadget components add for mouse and mouse-motion events; always the same one. */
    public MouseInputListener getDragAndDropMouseInputListener() {
        return dragListener;
    }

    /** The key listener that cancels a drag; always the same one. */
    public KeyListener getCancelDragAndDropKeyListener() {
        return cancelDragListener;
    }

    public void addGadgetListener(GadgetListener l) {
        listeners.add(GadgetListener.class, l);
    }

    public void removeGadgetListener(GadgetListener l) {
        listeners.remove(GadgetListener.class, l);
    }

    private void fire(int id, Gadget gadget, GadgetComponent component) {
        GadgetEvent event = new GadgetEvent(this, id, gadget, component);
        for (GadgetListener l : listeners.getListeners(GadgetListener.class)) {
            l.eventHappened(event);
        }
    }

    /** Registers the gadget under its key and makes this its manager. */
    public void addGadget(Gadget gadget) {
        gadgets.put(gadget.getKey(), gadget);
        gadget.setGadgetManager(this);
        fire(GadgetEvent.GADGET_ADDED, gadget, null);
    }

    public Gadget getGadget(String key) {
        return gadgets.get(key);
    }

    /** Hides every shown component of the gadget and forgets it. */
    public void removeGadget(String key) {
        Gadget gadget = gadgets.get(key);
        if (gadget == null) {
            return;
        }
        for (GadgetComponent component : shownComponents(key)) {
            hideGadgetComponent(component);
        }
        gadgets.remove(key);
        fire(GadgetEvent.GADGET_REMOVED, gadget, null);
    }

    public boolean isGadgetShown(String key) {
        return !shownComponents(key).isEmpty();
    }

    /**
     * Builds a component for the gadget and puts it in the given column of the dashboard, at the
     * given row (or last, if the column has fewer rows).
     */
    public GadgetComponent showGadget(Gadget gadget, Dashboard dashboard, int column, int row) {
        GadgetComponent component = gadget.createGadgetComponent();
        GadgetContainer container = dashboard.getGadgetContainer(Math.min(column, dashboard.getColumnCount() - 1));
        int index = row < 0 ? container.getComponentCount() : Math.min(row, container.getComponentCount());
        container.add((Component) component, index);
        container.revalidate();
        container.repaint();
        fire(GadgetEvent.GADGET_COMPONENT_SHOWN, gadget, component);
        return component;
    }

    /** Takes the component out of its dashboard and lets its gadget dispose of it. */
    public void hideGadgetComponent(GadgetComponent component) {
        Component c = (Component) component;
        Container parent = c.getParent();
        if (parent != null) {
            parent.remove(c);
            parent.revalidate();
            parent.repaint();
        }
        Gadget gadget = component.getGadget();
        fire(GadgetEvent.GADGET_COMPONENT_HIDDEN, gadget, component);
        gadget.disposeGadgetComponent(component);
        fire(GadgetEvent.GADGET_COMPONENT_DISPOSED, gadget, component);
    }

    private List<GadgetComponent> shownComponents(String key) {
        List<GadgetComponent> result = new ArrayList<GadgetComponent>();
        for (Dashboard dashboard : dashboards) {
            for (GadgetComponent component : dashboard.getGadgetComponents()) {
                if (key.equals(component.getGadget().getKey())) {
                    result.add(component);
                }
            }
        }
        return result;
    }
}
