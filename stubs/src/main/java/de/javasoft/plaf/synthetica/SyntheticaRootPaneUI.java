package de.javasoft.plaf.synthetica;

public class SyntheticaRootPaneUI extends javax.swing.plaf.basic.BasicRootPaneUI {
}
