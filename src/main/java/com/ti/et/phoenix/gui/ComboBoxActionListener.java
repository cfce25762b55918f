/*
 * Turns a combo box's selection change into a callback on its parent PhxPanel, at most once per
 * distinct selected item. It remembers the last item seen and ignores repeats and edit events. It
 * stays silent while the owning dialog is missing or hidden. It only calls back for items found in
 * the model, and setCallbackEnabled can mute callbacks.
 */
package com.ti.et.phoenix.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

class ComboBoxActionListener implements ActionListener {
	private final static Logger LOG = Logger.getLogger(PhxPanel.class.getName());

	Object oldItem;
	private boolean shouldSendCallback = true;

	public ComboBoxActionListener() {

	}

	public void actionPerformed(ActionEvent e) {

		JComboBox cbf = (JComboBox) e.getSource();
		PhxPanel parentWindow;
		Object o = cbf.getSelectedItem();
		// Objects.equals treats two nulls as equal. oldItem is updated before the visibility
		// check, so a change seen while the dialog is hidden is not sent later.
		boolean isOldItem = Objects.equals(o, oldItem);
		if (!isOldItem) {
			oldItem = o;
		}

		if ("comboBoxEdited".equals(e.getActionCommand()))
			LOG.log(Level.FINER, "ComboBoxEdited ...doing callback?");
		else if ("comboBoxChanged".equals(e.getActionCommand()) && !isOldItem) {
			// The cast requires the combo box to sit directly inside a PhxPanel, otherwise a
			// ClassCastException is thrown.
			parentWindow = (PhxPanel) cbf.getParent();
			PhxUI parentDialog = PhxPanel.getParentDialog(cbf);
			if (parentDialog == null || !parentDialog.isVisible())
				return;

			int index = -1;
			if (o != null) {
				ComboBoxModel model = cbf.getModel();

				// Linear search by equals: typed text in an editable box that matches no element
				// leaves index at -1, so no callback is sent.
				for (int i = 0; i < model.getSize(); i++) {
					if (o.equals(model.getElementAt(i))) {
						index = i;
						break;
					}
				}
			}

			// only call back for a value that is part of the model
			if (index != -1 && shouldSendCallback) {
				LOG.log(Level.FINER, "ComboBox value changed...doing callback");
				parentWindow.doCallback(cbf, 85009);
			}
		}
	}

	public void setCallbackEnabled(boolean value) {

		shouldSendCallback = value;

	}
}
