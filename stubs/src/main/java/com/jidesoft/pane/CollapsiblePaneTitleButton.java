package com.jidesoft.pane;

public class CollapsiblePaneTitleButton extends javax.swing.JButton {
}
