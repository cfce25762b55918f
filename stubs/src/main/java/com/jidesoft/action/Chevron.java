package com.jidesoft.action;

public class Chevron extends javax.swing.JButton {
}
