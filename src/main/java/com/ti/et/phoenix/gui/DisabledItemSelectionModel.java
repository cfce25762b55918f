/*
 * Keeps one enabled flag per list item and only ever selects a single enabled item, skipping
 * disabled items in the direction the selection moved. setListBoxItemsState must be called first,
 * because the flag array is null until then.
 */
package com.ti.et.phoenix.gui;

import javax.swing.DefaultListSelectionModel;

class DisabledItemSelectionModel extends DefaultListSelectionModel {
	private static final long serialVersionUID = 1L;

	boolean listBoxItemsState[];

	public void setListBoxItemsState(int size) {
		listBoxItemsState = new boolean[size];

		// Every item starts enabled.
		for (int i = 0; i <= (size - 1); i++)
			listBoxItemsState[i] = true;
	}

	public void modifyItemState(int index, boolean state) {
		// Indices at or past the end are ignored; a negative index throws.
		if (index < listBoxItemsState.length) {
			listBoxItemsState[index] = state;
		}
	}

	public boolean[] getListBoxItemsState() {
		return listBoxItemsState;
	}

	public boolean getItemState(int index) {
		return listBoxItemsState[index];

	}

	/**
	 * index1 is ignored, so only single-item selection is possible.
	 */
	public void setSelectionInterval(int index0, int index1) {
		if (index0 < 0 || listBoxItemsState[index0]) {
			super.setSelectionInterval(index0, index0);
		} else {
			// a disabled item was hit: move on to the nearest enabled item
			// in the direction of travel
			if (getAnchorSelectionIndex() < index0) {
				for (int i = index0; i < listBoxItemsState.length; i++) {
					if (listBoxItemsState[i]) {
						super.setSelectionInterval(i, i);
						break;
					}
				}
			} else {
				for (int i = index0; i >= 0; i--) {
					if (listBoxItemsState[i]) {
						super.setSelectionInterval(i, i);
						break;
					}
				}

			}

		}
	}
}
