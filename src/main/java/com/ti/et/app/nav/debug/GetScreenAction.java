/*
 * Swing action that, when nodes are connected, starts one thread per node to capture that node's
 * whole screen. Each thread opens its own non-modal dialog titled with the node's ID and showing
 * "Getting Screen...", asks the comm proxy for the screen, then posts to the event thread either
 * the image, resizing the dialog to fit it, or the failure message in place of the waiting text.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.education.commproxy.ICommproxyNodeScreen;
import com.ti.et.education.commproxy.INodeID;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Class for getting node screen capture
 * 
 */
public class GetScreenAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor.
	 * 
	 */
	public GetScreenAction() {

		super("Get Nodes Whole Screen");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		final JFrame frame = NavCompLocator.getInstance().getAppUtils()
				.getAppFrame();

		INodeID[] nodeIDs = NavCompLocator.getInstance().getCommProxy()
				.getConnectedNodes();

		if (nodeIDs.length == 0) {
			JOptionPane.showMessageDialog(frame, "Zero Nodes connected...",
					" Can't call Get Screen", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// start separate thread for each node
		for (final INodeID nodeID : nodeIDs) {
			// Starting a thread per node lets the loop return at once while the captures run side
			// by side.
			new GetScreenTread(nodeID).start();
		}
	}

	/**
	 * Internal Thread
	 * 
	 */
	class GetScreenTread extends Thread {

		/**
		 * KB in bytes
		 */
		private static final int KILOBYTE = 1024;

		/**
		 * Default KB to consume
		 */
		private static final int KILOBYTES_PER_THREAD = 256;

		public GetScreenTread(final INodeID nodeID) {

			// The thread has no explicit group, runs a GetScreenRunnable for the node, and asks
			// for a stack of 256 * 1024 = 262144 bytes, a size the JVM may treat only as a hint.
			super(null, new GetScreenRunnable(nodeID), "Screen Capture",
					KILOBYTES_PER_THREAD * KILOBYTE);
		}
	}

	/**
	 * Thread payload
	 * 
	 */
	class GetScreenRunnable implements Runnable {

		private final INodeID nodeID;

		public GetScreenRunnable(final INodeID nodeID) {

			this.nodeID = nodeID;
		}

		@Override
		public void run() {

			final JFrame frame = NavCompLocator.getInstance().getAppUtils()
					.getAppFrame();

			// The dialog is built and shown before the capture call, so its waiting text is
			// visible while getScreen blocks.
			final JDialog d = new JDialog(frame);
			d.setTitle("Screen for " + nodeID.getIDDisplayString());

			final JLabel label = new JLabel("Getting Screen...");

			d.add(label);
			d
					.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			d.setPreferredSize(new Dimension(400, 400));
			d.setModal(false);
			d.pack();

			d.toFront();
			d.setVisible(true);

			try {

				ICommproxyNodeScreen ns = NavCompLocator.getInstance()
						.getCommProxy().getScreen(nodeID, true);

				label.setText("");
				final ImageIcon ic = new ImageIcon((Image) ns
						.getScreen());
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						label.setIcon(ic);
						// The dialog takes the image's size, e.g. a 320 by 240 screen sets the
						// dialog to 320 by 240 including its borders.
						d.setSize(ic.getIconWidth(), ic.getIconHeight());
					}
				});
			} catch (final Exception ex) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {

						label.setText("Unable to get screen, Reason : "
								+ ex.getMessage());
					}
				});
			}

		}
	}
}
