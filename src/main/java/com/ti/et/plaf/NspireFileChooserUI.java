package com.ti.et.plaf;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * The program's file chooser UI, which the look and feel factory installs by its class name for
 * every JFileChooser.
 */
public class NspireFileChooserUI extends MetalFileChooserUI {

    public NspireFileChooserUI(JFileChooser chooser) {
        super(chooser);
    }

    /**
     * Swing's UIManager calls this static method by reflection; c must be a JFileChooser, or the
     * cast fails.
     */
    public static ComponentUI createUI(JComponent c) {
        return new NspireFileChooserUI((JFileChooser) c);
    }
}
