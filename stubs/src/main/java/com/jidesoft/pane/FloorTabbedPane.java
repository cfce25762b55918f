package com.jidesoft.pane;

public class FloorTabbedPane extends javax.swing.JPanel {
}
