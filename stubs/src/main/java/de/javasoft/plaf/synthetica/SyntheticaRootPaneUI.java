// Stand-in for de.javasoft.plaf.synthetica.SyntheticaRootPaneUI of a commercial look and feel.
// Built on the JDK's basic root pane UI.
package de.javasoft.plaf.synthetica;

import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.plaf.basic.BasicRootPaneUI;

public class SyntheticaRootPaneUI extends BasicRootPaneUI {

    /** Limits the frame's maximized bounds to the usable area of its screen (taskbars left out). */
    public void setMaximizedBounds(JFrame frame) {
        GraphicsConfiguration gc = frame.getGraphicsConfiguration();
        Rectangle bounds = gc.getBounds();
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
        frame.setMaximizedBounds(new Rectangle(bounds.x + insets.left, bounds.y + insets.top,
                bounds.width - insets.left - insets.right, bounds.height - insets.top - insets.bottom));
    }
}
