/*
 * Offers a debug action that, only while no class session is current, opens a modal dialog where a
 * path is typed and then creates that path's directories on every connected device. MyKeyListener
 * watches the text field, enabling the button and showing the count of directory names that
 * HandheldFolderComboBox.fileDirNames finds in the text. MakeDirsAction converts the text with
 * toPathOnDevice and starts one MakeDirsThread per connected node. Each thread calls the comm
 * proxy's mkDirs and logs any exception. The button's action holds the same text field the
 * listener watches, so both read one shared field.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.classws.gui.wizards.HandheldFolderComboBox;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

class MakeDirsOnDevicesAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger
			.getLogger(MakeDirsOnDevicesAction.class.getName());

	private class MyKeyListener implements KeyListener {
		private final JButton button;

		public MyKeyListener(final JButton button) {
			this.button = button;
		}

		public void keyPressed(final KeyEvent e) {
		}

		public void keyReleased(final KeyEvent e) {
		}

		/**
		 * Runs on each typed key. Blank text leaves the label unchanged and disables the button.
		 * Otherwise the label reports the count: a path that yields three names reads "Make 3
		 * Dirs", and a count of zero disables the button and shows a warning.
		 */
		public void keyTyped(final KeyEvent e) {
			final String path = ((JTextField) e.getSource()).getText();

			boolean enable = false;
			if (path.trim().length() > 0) {
				// there is something in the path!
				final int size = HandheldFolderComboBox.fileDirNames(path)
						.size();
				if (size > 0) {
					enable = true;
				} else {
					JOptionPane.showMessageDialog(this.button.getParent(),
							"Please enter valid chars...",
							"Invalid chars in path", JOptionPane.WARNING_MESSAGE,
							null);
				}
				this.button.setText("Make " + size + " Dirs");
			}

			this.button.setEnabled(enable);
		}

	}

	public MakeDirsOnDevicesAction() {
		super("Make Dirs on connected Devices");
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final JFrame frame = NavCompLocator.getInstance().getAppUtils()
				.getAppFrame();
		// The dialog is offered only while no class session is current; otherwise an information
		// message asks the user to end the session.
		if (ClassSession.getCurrent() == null) {
			final JDialog d = new JDialog(frame);
			d.setTitle("Make Dirs on connected Devices");

			d.setLayout(new GridBagLayout());

			final GridBagConstraints c = new GridBagConstraints();
			c.gridy = 0;
			c.gridx = 0;
			c.weightx = 1;
			c.weighty = 0.5;
			c.insets = new Insets(10, 10, 10, 10);
			c.fill = GridBagConstraints.BOTH;
			// The label shows the separator reported by the supported-files service, so the user
			// knows how to split the path.
			d
					.add(
							new JLabel(
									"Please enter a path to create on the connected devices separated by " +
									" \" " +  NavCompLocator.getInstance().getSuportedFilesService().getPathSeparator() + " \""), c);

			final JTextField tf = new JTextField();

			final JButton makeDrisButton = new JButton(new MakeDirsAction(tf));
			// Starts disabled so nothing can be sent before the key listener has judged the text.
			makeDrisButton.setEnabled(false);
			tf.addKeyListener(new MyKeyListener(makeDrisButton));

			c.gridy = 1;
			c.gridx = 0;
			c.weighty = 0;
			c.fill = GridBagConstraints.HORIZONTAL;
			d.add(tf, c);

			c.gridy = 2;
			c.gridx = 0;
			c.weighty = 0.5;
			c.fill = GridBagConstraints.NONE;
			d.add(makeDrisButton, c);

			d.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			d.setLocationRelativeTo(frame);
			// Modal, so setVisible blocks this handler until the dialog closes, and
			// DISPOSE_ON_CLOSE releases it then.
			d.setModal(true);
			d.pack();
			d.setVisible(true);
		} else {
			JOptionPane
					.showMessageDialog(
							frame,
							"Please end the session to call this action...",
							"Can't call MakeDirsOnDevicesAction",
							JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private class MakeDirsAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private final JTextField textField;

		public MakeDirsAction(final JTextField textField) {
			// The label starts at zero and is rewritten by the key listener as the user types.
			super("Make 0 Dirs");
			this.textField = textField;
		}

		public void actionPerformed(final ActionEvent e) {
			final JFrame frame = NavCompLocator.getInstance().getAppUtils()
					.getAppFrame();
			final ICommProxy cp = NavCompLocator.getInstance()
					.getCommProxy();
			final INodeID[] idList = cp.getConnectedNodes();
			// With no nodes connected nothing is sent, and an error dialog is shown instead.
			if (idList.length != 0) {
				// The path is converted once and the same string is handed to every thread.
				final String pathOnDevice = HandheldFolderComboBox
						.toPathOnDevice(this.textField.getText());
				for (final INodeID id : idList) {
					// One thread per device, so a slow device does not hold up the others or the
					// event thread; no thread is joined and no results are gathered.
					new MakeDirsThread(id, pathOnDevice).start();
				}
			} else {
				JOptionPane.showMessageDialog(frame,
						"There are no devices connected...",
						"Can't call MakeDirsOnDevicesAction",
						JOptionPane.ERROR_MESSAGE);

			}
		}
	}

	private class MakeDirsThread extends Thread {
		private final INodeID device;
		private final String path;

		public MakeDirsThread(final INodeID id, final String path) {
			this.device = id;
			this.path = path;
		}

		@Override
		public void run() {
			try {
				NavCompLocator.getInstance().getCommProxy()
						.mkDirs(this.device, this.path);
			} catch (final Exception e) {
				// Failures go only to the log at WARNING; the user sees no dialog.
				MakeDirsOnDevicesAction.LOG.log(Level.WARNING,
						"run in MakeDirsThread caught an exception", e);
			}
		}
	}
}
