package com.jidesoft.editor;

public class SyntaxDocument extends javax.swing.text.PlainDocument {
}
