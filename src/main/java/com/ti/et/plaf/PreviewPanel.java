package com.ti.et.plaf;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The panel a preview is shown in.
 */
public class PreviewPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public PreviewPanel() {
        super();
    }

    public PreviewPanel(LayoutManager layout) {
        super(layout);
    }

    /**
     * Takes out everything the panel holds, and everything the panels in it hold.
     */
    public void clear() {
        clear(this);
    }

    /**
     * Empties the nested containers first and this one last, so no removed panel still holds
     * children of its own.
     */
    private static void clear(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof Container && child != container) {
                clear((Container) child);
            }
        }
        container.removeAll();
    }
}
