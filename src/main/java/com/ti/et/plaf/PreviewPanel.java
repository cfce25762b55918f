package com.ti.et.plaf;

public class PreviewPanel extends javax.swing.JPanel {
}
