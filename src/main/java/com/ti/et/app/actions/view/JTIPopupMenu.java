package com.ti.et.app.actions.view;

import com.ti.education.utils.gui.JTIMenuItem;
import com.ti.et.phoenix.utils.GuiUtils;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * This class defines a common popup menu class for use in all perspectives
 */
public class JTIPopupMenu extends JPopupMenu {
	private static final long serialVersionUID = 1L;

	/**
	 * Adds a menu item created from the given action.
	 */
	public JTIMenuItem add(Action action) {
			// Builds the item with GuiUtils instead of JPopupMenu's default, and returns the
			// JTIMenuItem.
			JTIMenuItem item = GuiUtils.createMenuItem(action);
			super.add(item);
			return item;
	}

}
