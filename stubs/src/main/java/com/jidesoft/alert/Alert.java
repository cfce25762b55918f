package com.jidesoft.alert;

public class Alert extends javax.swing.JWindow {
}
