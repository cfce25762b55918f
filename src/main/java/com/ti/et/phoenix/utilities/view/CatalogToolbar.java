package com.ti.et.phoenix.utilities.view;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * A panel of catalog buttons laid out in rows, in which the arrow keys move the focus from button
 * to button. The buttons are the panel's children, in the order of their indexes; the panel must
 * be told how many there are and how many make a row.
 */
public class CatalogToolbar extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * This stays 0 until it is set, so before then the arrow keys move the focus nowhere.
	 */
	private int totalElements = 0;
	private int rowElements = 1;

	public void setTotalElements(int totalElements) {
		this.totalElements = totalElements;
	}

	/**
	 * @param rowElements how many buttons make a row (values below 1 count as 1).
	 */
	public void setRowElements(int rowElements) {
		// A row of at least one keeps up and down from landing on the same index.
		this.rowElements = Math.max(1, rowElements);
	}

	/** Moves the focus to the button before the given one, if there is one. */
	public void actionLeftKey(int index) {
		// At the start of a row, left goes to the end of the row above: with 5 per row, from 5 to
		// 4.
		focusItem(index - 1);
	}

	/** Moves the focus to the button after the given one, if there is one. */
	public void actionRightKey(int index) {
		focusItem(index + 1);
	}

	/** Moves the focus to the button above the given one, if there is one. */
	public void actionUpKey(int index) {
		// With 5 per row, up from 7 goes to 2, and up from 3 does nothing.
		focusItem(index - rowElements);
	}

	/** Moves the focus to the button below the given one, if there is one. */
	public void actionDownKey(int index) {
		focusItem(index + rowElements);
	}

	/**
	 * Scrolls the enclosing scroll pane, if any, so that the item is in view.
	 */
	public void scrollToItem(Component item) {
		// Only a direct child has bounds in this panel's coordinates, as scrollRectToVisible
		// needs.
		if (item != null && item.getParent() == this) {
			scrollRectToVisible(item.getBounds());
		}
	}

	private void focusItem(int index) {
		// An index past either the set total or the real child count is ignored, so both must be
		// kept up to date.
		int count = Math.min(totalElements, getComponentCount());
		if (index < 0 || index >= count) {
			return;
		}
		Component item = getComponent(index);
		item.requestFocusInWindow();
		scrollToItem(item);
	}
}
