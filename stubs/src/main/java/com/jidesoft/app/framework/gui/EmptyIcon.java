// Stand-in for com.jidesoft.app.framework.gui.EmptyIcon (commercial JIDE application framework):
// an icon of a given size that paints nothing.
package com.jidesoft.app.framework.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

public class EmptyIcon implements Icon {

    private final int width;
    private final int height;

    public EmptyIcon(Dimension size) {
        width = size.width;
        height = size.height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }
}
