// Stand-in for com.jidesoft.docking.DockableFrame (commercial JIDE docking framework): a titled
// panel that a docking manager docks at a side of its holder panel, floats in its own window,
// hides, or autohides behind a button at the holder's edge. Components added to the frame go
// into its content pane.
package com.jidesoft.docking;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

public class DockableFrame extends JPanel {

    private static final long serialVersionUID = 1L;

    private final String key;
    private final Icon frameIcon;
    private final DockContext context = new DockContext();
    private final JPanel titleBar = new JPanel(new BorderLayout());
    private final JLabel defaultTitleLabel;
    private JComponent titleLabelComponent;
    private final JPanel contentPane = new JPanel(new BorderLayout());
    private final JPanel layers = new JPanel();
    private Component glassPane;
    private final boolean redirectAdds;
    private String title;
    private String sideTitle;
    private String tabTitle;
    private boolean maximizable = true;
    private boolean tabDockAllowed = true;
    private boolean rearrangable = true;
    private DockingManager dockingManager;

    private final Action autohideAction = new AbstractAction("Autohide") {
        private static final long serialVersionUID = 1L;

        public void actionPerformed(ActionEvent e) {
            if (dockingManager != null) {
                dockingManager.toggleAutohideState(key);
            }
        }
    };

    public DockableFrame(String key) {
        this(key, null);
    }

    public DockableFrame(String key, Icon icon) {
        super(new BorderLayout());
        this.key = key;
        this.frameIcon = icon;
        this.title = key;
        defaultTitleLabel = new JLabel(key, icon, JLabel.LEADING);
        titleLabelComponent = defaultTitleLabel;
        titleBar.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));
        titleBar.add(titleLabelComponent, BorderLayout.CENTER);
        JButton autohideButton = new JButton(autohideAction);
        autohideButton.setText("\u00AB");
        autohideButton.setToolTipText("Autohide");
        autohideButton.setFocusable(false);
        autohideButton.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
        titleBar.add(autohideButton, BorderLayout.EAST);
        titleBar.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                popup(e);
            }

            private void popup(MouseEvent e) {
                if (e.isPopupTrigger() && dockingManager != null) {
                    dockingManager.showContextMenu(DockableFrame.this, titleBar, e.getX(), e.getY());
                }
            }
        });
        super.addImpl(titleBar, BorderLayout.NORTH, -1);
        layers.setLayout(new OverlayLayout(layers));
        layers.setOpaque(false);
        setGlassPaneComponent(new JPanel());
        super.addImpl(layers, BorderLayout.CENTER, -1);
        redirectAdds = true;
    }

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

    /** Empties the content pane; the title bar stays. */
    @Override
    public void removeAll() {
        if (redirectAdds) {
            contentPane.removeAll();
        } else {
            super.removeAll();
        }
    }

    /** The component over the content; hidden unless made visible, like a root pane's glass pane. */
    public Component getGlassPane() {
        return glassPane;
    }

    public void setGlassPane(Component glass) {
        setGlassPaneComponent(glass);
        layers.revalidate();
        layers.repaint();
    }

    private void setGlassPaneComponent(Component glass) {
        layers.removeAll();
        glassPane = glass;
        glass.setVisible(false);
        if (glass instanceof JComponent) {
            ((JComponent) glass).setAlignmentX(0.5f);
            ((JComponent) glass).setAlignmentY(0.5f);
        }
        contentPane.setAlignmentX(0.5f);
        contentPane.setAlignmentY(0.5f);
        layers.add(glass);
        layers.add(contentPane);
    }

    public JPanel getContentPane() {
        return contentPane;
    }

    public String getKey() {
        return key;
    }

    public Icon getFrameIcon() {
        return frameIcon;
    }

    public DockContext getContext() {
        return context;
    }

    public DockingManager getDockingManager() {
        return dockingManager;
    }

    void setDockingManager(DockingManager dockingManager) {
        this.dockingManager = dockingManager;
    }

    /** Puts a component of the caller's in place of the title text. */
    public void setTitleLabelComponent(JComponent component) {
        titleBar.remove(titleLabelComponent);
        titleLabelComponent = component;
        titleBar.add(component, BorderLayout.CENTER);
        titleBar.revalidate();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleLabelComponent == defaultTitleLabel) {
            defaultTitleLabel.setText(title);
        }
    }

    /** The text of the button that stands for the frame while it is autohidden. */
    public String getSideTitle() {
        return sideTitle != null ? sideTitle : title;
    }

    public void setSideTitle(String sideTitle) {
        this.sideTitle = sideTitle;
        if (dockingManager != null) {
            dockingManager.frameChanged(this);
        }
    }

    public String getTabTitle() {
        return tabTitle != null ? tabTitle : title;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public boolean isMaximizable() {
        return maximizable;
    }

    /**
     * Stored only: this stub has no way to maximize a frame, unlike JIDE.
     */
    public void setMaximizable(boolean maximizable) {
        this.maximizable = maximizable;
    }

    public boolean isTabDockAllowed() {
        return tabDockAllowed;
    }

    /**
     * Stored only: this stub never docks frames together as tabs, where JIDE can group them in a
     * tabbed pane.
     */
    public void setTabDockAllowed(boolean tabDockAllowed) {
        this.tabDockAllowed = tabDockAllowed;
    }

    public boolean isRearrangable() {
        return rearrangable;
    }

    public void setRearrangable(boolean rearrangable) {
        this.rearrangable = rearrangable;
    }

    /** The action that switches the frame between docked and autohidden. */
    public Action getAutohideAction() {
        return autohideAction;
    }

    public boolean isAutohide() {
        return context.getCurrentMode() == DockContext.STATE_AUTOHIDE;
    }

    public boolean isAutohideShowing() {
        return context.getCurrentMode() == DockContext.STATE_AUTOHIDE_SHOWING;
    }

    public boolean isHidden() {
        return context.getCurrentMode() == DockContext.STATE_HIDDEN;
    }

    public boolean isFloated() {
        return context.getCurrentMode() == DockContext.STATE_FLOATING;
    }

    public boolean isDocked() {
        return context.getCurrentMode() == DockContext.STATE_FRAMEDOCKED;
    }

    public void addDockableFrameListener(DockableFrameListener l) {
        listenerList.add(DockableFrameListener.class, l);
    }

    public void removeDockableFrameListener(DockableFrameListener l) {
        listenerList.remove(DockableFrameListener.class, l);
    }

    /** Tells the listeners; id is one of the DockableFrameEvent ids. */
    public void fireDockableFrameEvent(int id) {
        DockableFrameEvent event = new DockableFrameEvent(this, id);
        for (DockableFrameListener l : listenerList.getListeners(DockableFrameListener.class)) {
            switch (id) {
                case DockableFrameEvent.DOCKABLE_FRAME_SHOWN: l.dockableFrameShown(event); break;
                case DockableFrameEvent.DOCKABLE_FRAME_HIDDEN: l.dockableFrameHidden(event); break;
                case DockableFrameEvent.DOCKABLE_FRAME_DOCKED: l.dockableFrameDocked(event); break;
                case DockableFrameEvent.DOCKABLE_FRAME_FLOATING: l.dockableFrameFloating(event); break;
                case DockableFrameEvent.DOCKABLE_FRAME_AUTOHIDDEN: l.dockableFrameAutohidden(event); break;
                case DockableFrameEvent.DOCKABLE_FRAME_AUTOHIDE_SHOWING: l.dockableFrameAutohideShowing(event); break;
                case DockableFrameEvent.DOCKABLE_FRAME_ACTIVATED: l.dockableFrameActivated(event); break;
                default: l.dockableFrameDeactivated(event); break;
            }
        }
    }
}
