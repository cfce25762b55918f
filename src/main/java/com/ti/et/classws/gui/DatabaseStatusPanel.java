package com.ti.et.classws.gui;

import com.ti.eps.nav.host.MessageUtils;
import com.ti.et.phoenix.app.Application;

import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Tells the teacher about the state of the class database.
 */
public final class DatabaseStatusPanel {

	private static final Logger LOG = Logger.getLogger(DatabaseStatusPanel.class.getName());

	private DatabaseStatusPanel() {
	}

	/**
	 * Warns that the class database is offline, so class data can be neither read nor saved.
	 */
	public static void databaseMsgOffline() {
		LOG.warning("The class database is offline");
		// The dialog is shown on the Swing event thread, so this method can be called from any
		// thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Application app = Application.getINSTANCE();
				// With no application yet, the dialog has no owner frame.
				JOptionPane.showMessageDialog(app == null ? null : app.getMainFrame(),
						MessageUtils.lookupMessage("database.offline.text"),
						MessageUtils.lookupMessage("database.offline.title"), JOptionPane.WARNING_MESSAGE);
			}
		});
	}
}
