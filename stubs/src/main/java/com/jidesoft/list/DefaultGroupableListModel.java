package com.jidesoft.list;

public class DefaultGroupableListModel extends javax.swing.DefaultListModel {
}
