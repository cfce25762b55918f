package com.ti.et.phoenix.statusBar;

import com.jidesoft.status.StatusBarItem;
import com.jidesoft.swing.JideBoxLayout;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.NspireNetworkInterfaceAvailabilityListener;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.network.Network;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Shows, in the student software, whether the class network that a student logs in to a class
 * through is available.
 */
public class ClassLoginStatusBarItem extends StatusBarItem implements NspireNetworkInterfaceAvailabilityListener {

	private static final long serialVersionUID = -2217402960913425811L;

	private final JLabel mLoginLabel = new JLabel();

	public ClassLoginStatusBarItem(IDocumentApplication app) {
		setLayout(new JideBoxLayout(this));
		setPreferredWidth(110);
		mLoginLabel.putClientProperty("JComponent.sizeVariant", "small");

		final Dimension space = new Dimension(4, 4);
		add(Box.createRigidArea(space));
		add(mLoginLabel);
		add(Box.createRigidArea(space));

		// The label shows unavailable until the network reports itself available.
		setAvailable(false);
		Network.getInstance().addNspireNetworkInterfaceAvailabilityListener(this);
	}


	private void setAvailable(final boolean available) {
		// The label is always set through the event dispatch thread, whichever thread the network
		// callback comes on.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				mLoginLabel.setText(MessageUtils.lookupMessage(available
						? "statusBar.classLoginItem.available" : "statusBar.classLoginItem.unavailable"));
			}
		});
	}

	@Override
	public void nspireNetworkInterfaceAvailable(ICommProxy commProxy) {
		setAvailable(true);
	}

	@Override
	public void nspireNetworkInterfaceInitException(String className, Throwable cause) {
		// A failed network start shows unavailable; the class name and cause are not used.
		setAvailable(false);
	}
}
