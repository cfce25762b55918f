/*
 * Sends a callback to the parent PhxPanel when a combo box's popup is about to open or close, with
 * a different code for each. Cancelling the popup adds nothing beyond the close notification.
 */
package com.ti.et.phoenix.gui;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class ComboBoxPopupMenuListener implements PopupMenuListener {
	private static final Logger LOG = Logger.getLogger(PhxPanel.class.getName());

	public void popupMenuCanceled(PopupMenuEvent e) {
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {

		LOG.log(Level.FINER, "Popup menu will become invisible...");

		JComboBox cbf = (JComboBox) e.getSource();
		PhxPanel parentWindow;

		// The cast requires the combo box's direct parent to be a PhxPanel.
		parentWindow = (PhxPanel) cbf.getParent();
		parentWindow.doCallback(cbf, 85003);
		return;

	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {

		LOG.log(Level.FINER, "Popup menu will become visible...");
		JComboBox source = (JComboBox) e.getSource();
		PhxPanel parentWindow;

		parentWindow = (PhxPanel) source.getParent();
		parentWindow.doCallback(source, 85007);
		return;

	}

}
