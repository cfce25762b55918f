// Stand-in for com.jidesoft.pane.CollapsiblePane (commercial JIDE pane package): a titled pane
// whose content collapses and expands when its title is clicked. Components added to the pane
// go into its content pane.
package com.jidesoft.pane;

import com.jidesoft.pane.event.CollapsiblePaneEvent;
import com.jidesoft.pane.event.CollapsiblePaneListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class CollapsiblePane extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Title drawn as a plain header. */
    public static final int PLAIN_STYLE = 0;
    /** Title drawn as a filled bar. */
    public static final int DROPDOWN_STYLE = 1;

    private final JLabel titleLabel = new JLabel();
    private String title;
    private JComponent titleComponent;
    private JComponent contentPane;
    private final boolean redirectAdds;
    private boolean collapsed;
    private boolean collapsible = true;
    private boolean showExpandButton = true;
    private boolean focusPainted;
    private boolean emphasized;
    private int style = PLAIN_STYLE;

    public CollapsiblePane() {
        this(null);
    }

    public CollapsiblePane(String title) {
        super(new BorderLayout());
        this.title = title;
        titleLabel.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
        titleLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        titleLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (collapsible) {
                    collapse(!collapsed);
                }
                requestFocusInWindow();
            }
        });
        titleComponent = titleLabel;
        super.addImpl(titleComponent, BorderLayout.NORTH, -1);
        contentPane = new JPanel();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
        super.addImpl(contentPane, BorderLayout.CENTER, -1);
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                repaint();
            }

            @Override
            public void focusLost(FocusEvent e) {
                repaint();
            }
        });
        redirectAdds = true;
        updateTitle();
    }

    /** While the pane is being built, children go to the pane itself; then to the content pane. */
    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        if (redirectAdds) {
            contentPane.add(comp, constraints, index);
        } else {
            super.addImpl(comp, constraints, index);
        }
    }

    @Override
    public void setLayout(LayoutManager layout) {
        if (redirectAdds) {
            contentPane.setLayout(layout);
        } else {
            super.setLayout(layout);
        }
    }

    @Override
    public void remove(Component comp) {
        if (redirectAdds && comp.getParent() == contentPane) {
            contentPane.remove(comp);
        } else {
            super.remove(comp);
        }
    }

    public JComponent getContentPane() {
        return contentPane;
    }

    public void setContentPane(JComponent content) {
        super.remove(contentPane);
        contentPane = content;
        content.setVisible(!collapsed);
        super.addImpl(content, BorderLayout.CENTER, -1);
        revalidate();
        repaint();
    }

    /** Puts another component in place of the default title. */
    public void setTitleComponent(JComponent component) {
        super.remove(titleComponent);
        titleComponent = component == null ? titleLabel : component;
        super.addImpl(titleComponent, BorderLayout.NORTH, -1);
        revalidate();
        repaint();
    }

    public JComponent getTitleComponent() {
        return titleComponent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        String old = this.title;
        this.title = title;
        updateTitle();
        firePropertyChange("title", old, title);
    }

    public void setTitleIcon(Icon icon) {
        titleLabel.setIcon(icon);
    }

    public Icon getTitleIcon() {
        return titleLabel.getIcon();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isExpanded() {
        return !collapsed;
    }

    /**
     * Collapses or expands the content. Vetoable-change listeners of the "collapsed" property may
     * refuse the change.
     */
    public void setCollapsed(boolean collapse) throws PropertyVetoException {
        if (collapse == collapsed) {
            return;
        }
        fireVetoableChange("collapsed", collapsed, collapse);
        fire(collapse ? CollapsiblePaneEvent.COLLAPSIBLE_PANE_COLLAPSING : CollapsiblePaneEvent.COLLAPSIBLE_PANE_EXPANDING);
        collapsed = collapse;
        contentPane.setVisible(!collapse);
        updateTitle();
        revalidate();
        repaint();
        firePropertyChange("collapsed", !collapse, collapse);
        fire(collapse ? CollapsiblePaneEvent.COLLAPSIBLE_PANE_COLLAPSED : CollapsiblePaneEvent.COLLAPSIBLE_PANE_EXPANDED);
    }

    /** Collapses or expands the content; a vetoed change is left undone. */
    public void collapse(boolean collapse) {
        try {
            setCollapsed(collapse);
        } catch (PropertyVetoException e) {
            // the change was refused: the pane keeps its state
        }
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }

    public void setShowExpandButton(boolean show) {
        showExpandButton = show;
        updateTitle();
    }

    public void setFocusPainted(boolean focusPainted) {
        this.focusPainted = focusPainted;
    }

    public void setStyle(int style) {
        this.style = style;
        updateTitle();
    }

    public int getStyle() {
        return style;
    }

    public void setEmphasized(boolean emphasized) {
        this.emphasized = emphasized;
        updateTitle();
    }

    public boolean isEmphasized() {
        return emphasized;
    }

    public void addCollapsiblePaneListener(CollapsiblePaneListener l) {
        listenerList.add(CollapsiblePaneListener.class, l);
    }

    public void removeCollapsiblePaneListener(CollapsiblePaneListener l) {
        listenerList.remove(CollapsiblePaneListener.class, l);
    }

    private void fire(int id) {
        CollapsiblePaneEvent event = new CollapsiblePaneEvent(this, id);
        for (CollapsiblePaneListener l : listenerList.getListeners(CollapsiblePaneListener.class)) {
            switch (id) {
                case CollapsiblePaneEvent.COLLAPSIBLE_PANE_EXPANDING: l.paneExpanding(event); break;
                case CollapsiblePaneEvent.COLLAPSIBLE_PANE_EXPANDED: l.paneExpanded(event); break;
                case CollapsiblePaneEvent.COLLAPSIBLE_PANE_COLLAPSING: l.paneCollapsing(event); break;
                default: l.paneCollapsed(event); break;
            }
        }
    }

    private void updateTitle() {
        String arrow = showExpandButton ? (collapsed ? "\u25B8 " : "\u25BE ") : "";
        titleLabel.setText(arrow + (title == null ? "" : title));
        Font font = titleLabel.getFont();
        if (font != null) {
            titleLabel.setFont(font.deriveFont(emphasized ? Font.BOLD : Font.PLAIN));
        }
        Color bar = UIManager.getColor(emphasized ? "textHighlight" : "control");
        titleLabel.setOpaque(style == DROPDOWN_STYLE);
        titleLabel.setBackground(bar);
    }

    @Override
    protected void paintChildren(Graphics g) {
        super.paintChildren(g);
        if (focusPainted && isFocusOwner()) {
            g.setColor(UIManager.getColor("Focus.color") != null ? UIManager.getColor("Focus.color") : Color.GRAY);
            g.drawRect(titleComponent.getX(), titleComponent.getY(), titleComponent.getWidth() - 1, titleComponent.getHeight() - 1);
        }
    }
}
