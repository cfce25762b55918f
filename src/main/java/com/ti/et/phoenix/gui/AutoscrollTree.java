/*
 * A JTree that scrolls itself while something is dragged over it. The constructors only forward to
 * JTree; as an Autoscroll implementation it gives the drop target a 200-pixel trigger margin and a
 * scroll target around the cursor.
 */
package com.ti.et.phoenix.gui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class AutoscrollTree extends JTree implements Autoscroll {
	
	private static final long serialVersionUID = -3841563277761364816L;

	public AutoscrollTree() {
		super();
	}
	
	public AutoscrollTree(Object[] value) {
		super(value);
	}
	
	public AutoscrollTree(Vector<?> value) {
		super(value);
	}
	
	public AutoscrollTree(Hashtable<?,?> value) {
		super(value);
	}
	
	public AutoscrollTree(TreeNode value) {
		super(value);
	}
	
	public AutoscrollTree(TreeModel newModel) {
		super(newModel);
	}
	
	public AutoscrollTree(TreeNode root, boolean asksAllowsChildren) {
		super(root,asksAllowsChildren);
	}

	@Override
	public void autoscroll(Point cursorLocn) {
		int marginToStartScrollingDraggedObject = 200;
		int scrollbarHeight = 400;
		int dummyWidthForScrollbar = 10;
		
		// The target rectangle runs from 200 pixels above the cursor to 200 below it. With the
		// cursor at y 500 it covers y 300 to 700, and scrollRectToVisible brings that band into
		// view.
		Point scrollingpoint = new Point(0, (int) cursorLocn.getY() - marginToStartScrollingDraggedObject);
		Dimension dummyCanvasSize = new Dimension(dummyWidthForScrollbar, scrollbarHeight);
		Rectangle rectToMakeVisible = new Rectangle(scrollingpoint, dummyCanvasSize);

		scrollRectToVisible(rectToMakeVisible);
	}

	@Override
	public Insets getAutoscrollInsets() {	
		// Reports the same 200-pixel band on each side as the zone that triggers autoscroll.
		int marginToStartScrollingDraggedObject = 200;
		return new Insets(marginToStartScrollingDraggedObject, marginToStartScrollingDraggedObject, 
				marginToStartScrollingDraggedObject, marginToStartScrollingDraggedObject);
	}
}
