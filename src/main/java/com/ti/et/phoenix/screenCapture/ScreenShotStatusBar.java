package com.ti.et.phoenix.screenCapture;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * The status bar along the bottom of the screen capture window.
 */
public class ScreenShotStatusBar extends JPanel {

    private static final long serialVersionUID = 1L;

    public ScreenShotStatusBar() {
        super(new FlowLayout(FlowLayout.LEFT, 4, 2));
        // A one-pixel line along the top only, in the look and feel's shadow color.
        setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, UIManager.getColor("controlShadow")));
        // A preferred height of 22 pixels; the zero width asks for no width of its own.
        setPreferredSize(new Dimension(0, 22));
    }
}
