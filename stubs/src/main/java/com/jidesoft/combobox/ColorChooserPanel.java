package com.jidesoft.combobox;

public class ColorChooserPanel extends javax.swing.JPanel {
}
