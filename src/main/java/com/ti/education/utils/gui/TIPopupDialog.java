package com.ti.education.utils.gui;

public class TIPopupDialog extends javax.swing.JDialog {
}
