package com.jidesoft.dashboard;

public class GadgetContainer extends javax.swing.JPanel {
}
