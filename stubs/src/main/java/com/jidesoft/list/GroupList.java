package com.jidesoft.list;

public class GroupList extends javax.swing.JList {
}
