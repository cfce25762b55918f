package com.ti.et.plaf;

public class PreviewViewport extends javax.swing.JViewport {
}
