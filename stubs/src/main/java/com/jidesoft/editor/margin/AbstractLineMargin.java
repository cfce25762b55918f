package com.jidesoft.editor.margin;

public abstract class AbstractLineMargin extends javax.swing.JComponent {
}
