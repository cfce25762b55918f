// Stand-in for com.jidesoft.status.StatusBar (commercial JIDE status package): a row of status bar
// items. An item added with "fix" or "flexible" keeps its preferred width, one added with
// "vary" shares the width left over; separators go between items unless switched off.
package com.jidesoft.status;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class StatusBar extends JPanel {

    private static final long serialVersionUID = 1L;

    public static final String FIX = "fix";
    public static final String FLEXIBLE = "flexible";
    public static final String VARY = "vary";

    private boolean autoAddSeparator = true;
    private boolean childrenOpaque;

    public StatusBar() {
        setLayout(new StatusBarLayout());
        setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
    }

    public void setAutoAddSeparator(boolean autoAddSeparator) {
        this.autoAddSeparator = autoAddSeparator;
    }

    public boolean isAutoAddSeparator() {
        return autoAddSeparator;
    }

    /** Makes every item added from now on, and every item already here, opaque or not. */
    public void setChildrenOpaque(boolean opaque) {
        childrenOpaque = opaque;
        for (Component c : getComponents()) {
            if (c instanceof JComponent) {
                ((JComponent) c).setOpaque(opaque);
            }
        }
    }

    public void addSeparator() {
        JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
        super.addImpl(separator, FIX, -1);
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        if (autoAddSeparator && comp instanceof StatusBarItem && getComponentCount() > 0) {
            super.addImpl(new JSeparator(SwingConstants.VERTICAL), FIX, index);
            if (index >= 0) {
                index++;
            }
        }
        if (childrenOpaque && comp instanceof JComponent) {
            ((JComponent) comp).setOpaque(true);
        }
        super.addImpl(comp, constraints == null ? FLEXIBLE : constraints, index);
    }

    /** Lays the children out left to right; "vary" children share the spare width. */
    private static class StatusBarLayout implements LayoutManager2 {

        private final Map<Component, Object> constraints = new HashMap<Component, Object>();

        public void addLayoutComponent(Component comp, Object c) {
            constraints.put(comp, c);
        }

        public void addLayoutComponent(String name, Component comp) {
            constraints.put(comp, name);
        }

        public void removeLayoutComponent(Component comp) {
            constraints.remove(comp);
        }

        private boolean varies(Component c) {
            return VARY.equals(constraints.get(c));
        }

        public Dimension preferredLayoutSize(Container parent) {
            Insets in = parent.getInsets();
            int width = 0;
            int height = 0;
            for (Component c : parent.getComponents()) {
                if (!c.isVisible()) {
                    continue;
                }
                Dimension d = c.getPreferredSize();
                width += c instanceof JSeparator ? 2 : d.width;
                height = Math.max(height, d.height);
            }
            return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
        }

        public Dimension minimumLayoutSize(Container parent) {
            return preferredLayoutSize(parent);
        }

        public Dimension maximumLayoutSize(Container target) {
            return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

        public void layoutContainer(Container parent) {
            Insets in = parent.getInsets();
            int height = parent.getHeight() - in.top - in.bottom;
            int fixedWidth = 0;
            int varying = 0;
            for (Component c : parent.getComponents()) {
                if (!c.isVisible()) {
                    continue;
                }
                if (varies(c)) {
                    varying++;
                } else {
                    fixedWidth += c instanceof JSeparator ? 2 : c.getPreferredSize().width;
                }
            }
            int spare = Math.max(0, parent.getWidth() - in.left - in.right - fixedWidth);
            int x = in.left;
            for (Component c : parent.getComponents()) {
                if (!c.isVisible()) {
                    continue;
                }
                int w;
                if (varies(c)) {
                    w = spare / varying;
                } else {
                    w = c instanceof JSeparator ? 2 : c.getPreferredSize().width;
                }
                c.setBounds(x, in.top, w, height);
                x += w;
            }
        }

        public float getLayoutAlignmentX(Container target) {
            return 0f;
        }

        public float getLayoutAlignmentY(Container target) {
            return 0.5f;
        }

        public void invalidateLayout(Container target) {
        }
    }
}
