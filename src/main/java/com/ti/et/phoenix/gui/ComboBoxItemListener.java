/*
 * Logs item selection and deselection events from a combo box and sends no callbacks. Selections
 * are logged only while callbacks are enabled, the owning dialog is visible and the parent panel
 * is not itself changing the selection. Deselections are always logged.
 */
package com.ti.et.phoenix.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;

class ComboBoxItemListener implements ItemListener {
	private static final Logger LOG = Logger.getLogger(PhxPanel.class.getName());

	private boolean shouldSendCallBack = true;

	public ComboBoxItemListener() {
	}

	public void itemStateChanged(ItemEvent e) {
		PhxUI parentDialog;
		PhxPanel parentWindow;
		Object itm;
		JComboBox cbf = (JComboBox) e.getSource();
		itm = e.getItem();

		if (e.getStateChange() == ItemEvent.SELECTED && shouldSendCallBack) {
			parentDialog = PhxPanel.getParentDialog(cbf);
			// The cast requires the combo box's direct parent to be a PhxPanel.
			parentWindow = (PhxPanel) (cbf.getParent());
			// ignore selection changes made while the panel itself is
			// changing the combo box selection
			if (parentDialog != null && parentDialog.isVisible() && !parentWindow.isComboBoxSelecting()) {
				LOG.log(Level.FINER, "ITEM selection changed:" + itm);
			}
		} else if (e.getStateChange() == ItemEvent.DESELECTED) {
			LOG.log(Level.FINER, "ITEM deselected");
		}

	}

	public void setCallbackEnabled(boolean value) {

		this.shouldSendCallBack = value;

	}

}
