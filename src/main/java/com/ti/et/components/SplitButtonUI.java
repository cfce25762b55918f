package com.ti.et.components;

public class SplitButtonUI extends javax.swing.plaf.basic.BasicButtonUI {
}
