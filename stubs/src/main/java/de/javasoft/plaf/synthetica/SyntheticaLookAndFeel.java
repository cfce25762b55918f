package de.javasoft.plaf.synthetica;

public class SyntheticaLookAndFeel extends javax.swing.plaf.metal.MetalLookAndFeel {
}
