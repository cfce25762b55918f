package com.jidesoft.editor;

public class CodeEditor extends javax.swing.JComponent {
}
