package com.jidesoft.action;

public class CommandBar extends javax.swing.JToolBar {
}
