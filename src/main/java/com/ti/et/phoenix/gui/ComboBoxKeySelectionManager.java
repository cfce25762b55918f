/*
 * Provides type-ahead for a JComboBox. Keys typed in quick succession build a lowercase prefix.
 * The first item after the current selection whose text starts with that prefix is returned,
 * wrapping around to the top. When the dialog's parent is a ConfigPanel and
 * NspireModalManager.consumeAction returns true, the key selects nothing.
 */
package com.ti.et.phoenix.gui;

import com.ti.et.nspirews.panels.ConfigPanel;
import com.ti.et.nspirews.view.NspireModalManager;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

class ComboBoxKeySelectionManager implements javax.swing.JComboBox.KeySelectionManager {
	long lastKeyTime = 0;
	String pattern = "";
	JComboBox<?> cb = null;

	public ComboBoxKeySelectionManager(JComboBox<?> value) {
		cb = value;
	}

	public int selectionForKey(char aKey, ComboBoxModel<?> aModel) {

		if (PhxPanel.getParentDialog(cb).getParentComponent() instanceof ConfigPanel) {
			if (NspireModalManager.consumeAction())
				return -1;
		}

		// If the selected item is null or not in the model, selIx stays 1.
		int selIx = 1;
		Object sel = aModel.getSelectedItem();

		if (sel != null) {
			for (int i = 0; i < aModel.getSize(); i++)
				if (sel.equals(aModel.getElementAt(i))) {
					selIx = i;
					break;
				}
		}

		// keys typed within 300 ms extend the search prefix
		long time = System.currentTimeMillis();
		// Example: typing 'a' and then 'B' 200 ms later gives "ab". A key typed 300 ms or more
		// later restarts the pattern with just that key.
		if (time - lastKeyTime < 300)
			pattern += String.valueOf(aKey).toLowerCase();
		else
			pattern = String.valueOf(aKey).toLowerCase();

		lastKeyTime = time;

		// Searches after the current selection first, then the wrap-around pass covers indices 0
		// to selIx-1. The wrap-around pass skips null elements. -1 means no match.
		for (int i = selIx + 1; i < aModel.getSize(); i++)
			if (aModel.getElementAt(i).toString().toLowerCase().startsWith(pattern)) {
				return i;
			}

		for (int i = 0; i < selIx; i++)
			if ((aModel.getElementAt(i) != null) && aModel.getElementAt(i).toString().toLowerCase().startsWith(pattern))
				return i;

		return -1;
	}

}
