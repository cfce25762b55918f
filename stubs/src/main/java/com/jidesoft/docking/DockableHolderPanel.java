// Stand-in for com.jidesoft.docking.DockableHolderPanel (commercial JIDE docking framework): the
// panel in which a docking manager lays out its frames around the workspace.
package com.jidesoft.docking;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class DockableHolderPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final DockingManager dockingManager;

    public DockableHolderPanel() {
        super(new BorderLayout());
        dockingManager = new DockingManager(this);
    }

    public DockingManager getDockingManager() {
        return dockingManager;
    }
}
