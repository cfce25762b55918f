package com.ti.et.components;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * The UI of a split button: the outer button only holds its main and drop-down buttons, so it paints
 * nothing of its own, is transparent, and takes its size from its layout.
 */
public class SplitButtonUI extends BasicButtonUI {

    /**
     * A single shared UI serves every split button, since it keeps no state per button.
     */
    private static final SplitButtonUI INSTANCE = new SplitButtonUI();

    public static ComponentUI createUI(JComponent c) {
        return INSTANCE;
    }

    @Override
    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        b.setOpaque(false);
        // No border and no filled content area, so only the children show.
        b.setBorder(null);
        b.setContentAreaFilled(false);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // the children paint themselves
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        // Null lets Swing take the size from the button's layout manager; the same holds for the
        // minimum and maximum sizes.
        return null;
    }

    @Override
    public Dimension getMinimumSize(JComponent c) {
        return null;
    }

    @Override
    public Dimension getMaximumSize(JComponent c) {
        return null;
    }
}
