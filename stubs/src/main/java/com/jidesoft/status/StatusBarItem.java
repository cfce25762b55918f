package com.jidesoft.status;

public class StatusBarItem extends javax.swing.JPanel {
}
