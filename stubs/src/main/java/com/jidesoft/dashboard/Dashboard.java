package com.jidesoft.dashboard;

public class Dashboard extends javax.swing.JPanel {
}
