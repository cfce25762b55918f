// Stand-in for com.jidesoft.editor.margin.MarginArea (commercial JIDE code editor): the strips
// beside the code editor's text, side by side.
package com.jidesoft.editor.margin;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class MarginArea extends JPanel {

    private static final long serialVersionUID = 1L;

    public MarginArea() {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    }

    /** Puts a margin at the given place, 0 being the outermost. */
    public void addMarginComponent(int index, Component margin) {
        add(margin, Math.max(0, Math.min(index, getComponentCount())));
        revalidate();
        repaint();
    }

    public void removeMarginComponent(Component margin) {
        remove(margin);
        revalidate();
        repaint();
    }
}
