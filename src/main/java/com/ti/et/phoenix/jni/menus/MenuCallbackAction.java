/*
 * Swing action that marks the clicked MenuCallbackItem, runs its native callback with its data,
 * and then runs MenuFactory's post-callback step.
 */
package com.ti.et.phoenix.jni.menus;

import com.ti.et.phoenix.jni.MenuFactory;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class MenuCallbackAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	public MenuCallbackAction() {
		super();
	}
	
	public void actionPerformed(ActionEvent e) {
		// The cast means this action works only on a MenuCallbackItem; any other source throws
		// ClassCastException.
		MenuCallbackItem item = (MenuCallbackItem) e.getSource();
		item.setWasClicked(true);
		MenuFactory.doCallbackAction(item, item.getData(), item.getCallbackref());
		MenuFactory.doPostCallbackAction(item);
	}
}
