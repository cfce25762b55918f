/*
 * Renders list cells using per-item enabled flags from the list's selection model, which must be a
 * DisabledItemSelectionModel. Disabled items are drawn disabled. An enabled item that is both
 * selected and focused gets white text on blue, and other enabled items get black text.
 */
package com.ti.et.phoenix.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class DisabledItemListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	int itemIndex = 0;
	boolean itemState = true;

	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Passing false stops the base renderer from applying its own selection colours, leaving
		// colouring to the code below.
		Component c = super.getListCellRendererComponent(list, value, index, false, false);

		itemState = ((DisabledItemSelectionModel) list.getSelectionModel()).getItemState(index);
		if (itemState) {
			// A selected but unfocused enabled cell is drawn like an unselected one.
			if (isSelected & cellHasFocus) {

				c.setForeground(Color.white);
				c.setBackground(new Color(47, 151, 189));

			} else {
				c.setForeground(Color.black);

			}
		} else {
			c.setEnabled(false);

		}

		return c;
	}

}
