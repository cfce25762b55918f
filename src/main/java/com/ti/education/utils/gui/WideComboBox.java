package com.ti.education.utils.gui;

public class WideComboBox<E> extends javax.swing.JComboBox<E> {
}
