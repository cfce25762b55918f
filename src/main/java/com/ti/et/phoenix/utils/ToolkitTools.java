package com.ti.et.phoenix.utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * Screen geometry helpers.
 */
public final class ToolkitTools {

    private ToolkitTools() {
    }

    /**
     * The bounds of the screen the component is on (the default screen when it is on none),
     * without the parts taken by task bars, docks and menu bars.
     */
    public static Rectangle getUsableScreenBounds(Component component) {
        // A component that is not yet shown may have no configuration, so the default screen is
        // used then.
        GraphicsConfiguration gc = component != null ? component.getGraphicsConfiguration() : null;
        if (gc == null) {
            gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                    .getDefaultConfiguration();
        }
        // Copied, so the changes below leave the configuration's rectangle alone.
        Rectangle bounds = new Rectangle(gc.getBounds());
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
        bounds.x += insets.left;
        bounds.y += insets.top;
        bounds.width -= insets.left + insets.right;
        // For example, a 1920 x 1080 screen with a 40 pixel bar at the bottom gives a height of
        // 1040.
        bounds.height -= insets.top + insets.bottom;
        return bounds;
    }

    public static Dimension getScreenSize() {
        return Toolkit.getDefaultToolkit().getScreenSize();
    }
}
