/*
 * Lets every tree expansion and collapse proceed, since neither callback throws
 * ExpandVetoException or does anything else.
 */
package com.ti.et.phoenix.pagesorter.controller;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

public class TreeExpandCollapseListener implements TreeWillExpandListener {
	public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
	}

	public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
	}
}
