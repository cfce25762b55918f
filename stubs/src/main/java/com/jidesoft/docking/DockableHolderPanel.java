// Stand-in for com.jidesoft.docking.DockableHolderPanel (commercial JIDE docking framework): the
// panel in which a docking manager lays out its frames around the workspace. The panel keeps its
// own layout: a layout set on it afterwards (as a frame does to its content pane) is not taken.
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class DockableHolderPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final DockingManager dockingManager;

    public DockableHolderPanel() {
        super(new BorderLayout());
        dockingManager = new DockingManager(this);
    }

    /** Only the panel's own layout, set when it is made; the docking manager lays out its area in it. */
    @Override
    public void setLayout(LayoutManager layout) {
        if (dockingManager == null) {
            super.setLayout(layout);
        }
    }

    public DockingManager getDockingManager() {
        return dockingManager;
    }
}
