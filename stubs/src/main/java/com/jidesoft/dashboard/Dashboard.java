// Stand-in for com.jidesoft.dashboard.Dashboard (commercial JIDE dashboard package): a panel of
// columns (gadget containers) that hold gadget components. Its only child is an inner panel
// that holds the columns side by side.
package com.jidesoft.dashboard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

public class Dashboard extends JPanel implements Scrollable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String title;
    private final JPanel columnsPanel = new JPanel(new GridLayout(1, 0));
    private final List<GadgetContainer> columns = new ArrayList<GadgetContainer>();
    private GadgetManager gadgetManager;
    private boolean rowResizable;

    public Dashboard(String key, String title, int columnCount) {
        super(new BorderLayout());
        this.key = key;
        this.title = title;
        columnsPanel.setOpaque(false);
        add(columnsPanel, BorderLayout.NORTH);
        setColumnCount(columnCount);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public GadgetManager getGadgetManager() {
        return gadgetManager;
    }

    void setGadgetManager(GadgetManager gadgetManager) {
        this.gadgetManager = gadgetManager;
    }

    /**
     * Whether the user may change the height of the gadgets in a column. This stand-in keeps the
     * setting; its columns always give each gadget its preferred height.
     */
    public void setRowResizable(boolean rowResizable) {
        this.rowResizable = rowResizable;
    }

    public int getColumnCount() {
        return columns.size();
    }

    /**
     * Sets the number of columns. Components of dropped columns move to the last column kept.
     */
    public void setColumnCount(int count) {
        count = Math.max(1, count);
        while (columns.size() < count) {
            JPanel column = createSubpanel();
            columns.add((GadgetContainer) column);
            columnsPanel.add(column);
        }
        while (columns.size() > count) {
            GadgetContainer dropped = columns.remove(columns.size() - 1);
            columnsPanel.remove(dropped);
            GadgetContainer last = columns.get(columns.size() - 1);
            for (Component c : dropped.getComponents()) {
                last.add(c);
            }
        }
        revalidate();
        repaint();
    }

    /** Creates the panel of one column; it is a GadgetContainer. */
    protected JPanel createSubpanel() {
        return new GadgetContainer(this);
    }

    public GadgetContainer getGadgetContainer(int column) {
        return columns.get(column);
    }

    /** The gadget components shown, column by column, top to bottom. */
    public GadgetComponent[] getGadgetComponents() {
        List<GadgetComponent> result = new ArrayList<GadgetComponent>();
        for (GadgetContainer column : columns) {
            for (Component c : column.getComponents()) {
                if (c instanceof GadgetComponent) {
                    result.add((GadgetComponent) c);
                }
            }
        }
        return result.toArray(new GadgetComponent[result.size()]);
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        return 16;
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        return orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
    }

    /** A dashboard is as wide as it needs; a scroll pane shows the rest. */
    public boolean getScrollableTracksViewportWidth() {
        return false;
    }

    public boolean getScrollableTracksViewportHeight() {
        return false;
    }
}
