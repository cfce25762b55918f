// Stand-in for de.javasoft.plaf.synthetica.SyntheticaLookAndFeel, a commercial look and feel that
// no registry serves. It hands on to the JDK's Metal look and feel and reads its settings from
// UIManager.
package de.javasoft.plaf.synthetica;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * This class builds on Swing's Metal look and feel, unlike the real Synthetica, which is built on
 * Swing's Synth look and feel. None of Synthetica's own themes or painters are present here.
 */
public class SyntheticaLookAndFeel extends MetalLookAndFeel {

    private static final long serialVersionUID = 1L;

    public static final Logger logger = Logger.getLogger("de.javasoft.plaf.synthetica");

    /** Lets the look and feel draw frame and dialog decorations, or leaves them to the system. */
    public static void setWindowsDecorated(boolean decorated) {
        JFrame.setDefaultLookAndFeelDecorated(decorated);
        JDialog.setDefaultLookAndFeelDecorated(decorated);
    }

    /**
     * Installs the named look and feel class; antiAlias switches on text anti-aliasing, and
     * useScreenMenuOnMac puts menu bars into the Mac screen menu bar.
     */
    public static void setLookAndFeel(String className, boolean antiAlias, boolean useScreenMenuOnMac)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException,
            UnsupportedLookAndFeelException {
        if (antiAlias) {
            System.setProperty("awt.useSystemAAFontSettings", "on");
            System.setProperty("swing.aatext", "true");
        }
        if (useScreenMenuOnMac) {
            System.setProperty("apple.laf.useScreenMenuBar", "true");
        }
        UIManager.setLookAndFeel(className);
    }

    /** The integer UIManager holds under key, or defaultValue. */
    public static int getInt(String key, Component c, int defaultValue) {
        Object value = UIManager.get(key, c == null ? null : c.getLocale());
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    /** The insets UIManager holds under key; with none, empty insets if returnEmpty, else null. */
    public static Insets getInsets(String key, Component c, boolean returnEmpty) {
        Insets insets = UIManager.getInsets(key, c == null ? null : c.getLocale());
        if (insets == null && returnEmpty) {
            insets = new Insets(0, 0, 0, 0);
        }
        return insets;
    }

    /** The icon UIManager holds under key, or null. */
    public static Object loadIcon(String key) {
        return UIManager.getIcon(key);
    }

    /** The first component under container, itself included, whose name is name. */
    public static Component findComponent(String name, Container container) {
        if (container == null) {
            return null;
        }
        if (name.equals(container.getName())) {
            return container;
        }
        for (Component child : container.getComponents()) {
            if (name.equals(child.getName())) {
                return child;
            }
            if (child instanceof Container) {
                Component found = findComponent(name, (Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Names the look and feel this stand-in hands on to. */
    public String getSyntheticaVersion() {
        return "stand-in over " + super.getName() + " (Java " + System.getProperty("java.version") + ")";
    }
}
