package com.ti.et.components;

public class JTextFieldLimiter extends javax.swing.text.PlainDocument {
}
