/*
 * Maps key presses on a combo box, or on a component directly inside one such as its editor, to
 * dialog or panel callbacks. Enter runs the dialog's default callback on a later event-queue pass,
 * and Escape runs its escape callback. Any other character typed into an editable box sends a
 * callback to the parent panel. Enter and Escape do nothing while the popup list is open, leaving
 * those keys to the popup.
 */
package com.ti.et.phoenix.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

class ComboBoxKeyListener extends KeyAdapter {
	private final static Logger LOG = Logger.getLogger(PhxPanel.class.getName());

	@Override
	public void keyPressed(KeyEvent e) {

		JComboBox cbf;
		PhxPanel parentWindow;
		final char ch = e.getKeyChar();
		cbf = null;
		// If the source is not a combo box, it must be a JComponent for the cast below. cbf stays
		// null when neither the source nor its parent is a combo box.
		if (e.getSource() instanceof JComboBox)
			cbf = (JComboBox) e.getSource();
		else if (((JComponent) e.getSource()).getParent() instanceof JComboBox)
			cbf = (JComboBox) ((JComponent) e.getSource()).getParent();
		if (ch == '\n') {
			LOG.log(Level.FINER, "ENTER key pressed...calling back");
			if (cbf == null || cbf.isPopupVisible())
				return;

			final PhxUI pd = PhxPanel.getParentDialog(cbf);
			final JComboBox cbf1 = cbf;
			// invokeLater runs the default callback only after the current key event has finished
			// dispatching.
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {
					pd.doDefaultCallback(cbf1, 85008);
				}

			});
			return;
		}

		// Escape's key char is 27, the same value as VK_ESCAPE, so comparing the char to the key
		// code works.
		if (ch == KeyEvent.VK_ESCAPE) {
			LOG.log(Level.FINER, "ESCAPE key pressed...ignoring in comboBox");
			if (cbf == null || cbf.isPopupVisible())
				return;
			PhxUI pd = PhxPanel.getParentDialog(cbf);
			pd.doEscapeCallback(cbf, 85003);
			return;

		}

		// keys without a character produce CHAR_UNDEFINED and are ignored
		else if (ch != KeyEvent.CHAR_UNDEFINED) {
			LOG.log(Level.FINER, "Key pressed:" + ch);

			// Printable keys on a non-editable box only change the selection, so no callback is
			// sent for them.
			if (cbf == null || !cbf.isEditable())
				return;
			LOG.log(Level.FINEST, "Key pressed...doing callback");
			parentWindow = (PhxPanel) cbf.getParent();
			parentWindow.doCallback(cbf, 85009);
			return;
		}

	}
}
