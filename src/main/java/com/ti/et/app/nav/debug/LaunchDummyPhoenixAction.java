/*
 * Action that creates a dummy Phoenix device, but only when the comm proxy in use is exactly
 * DummyNodeCommProxy; otherwise it shows a localized error and returns.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.education.commproxy.dummy.DummyNodeCommProxy;
import com.ti.et.education.commproxy.dummy.DummyPhoenixDevice;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * An action to launch a dummy Phoenix device to the DummyNodeCommProxy.
 * 
 */
public class LaunchDummyPhoenixAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	public LaunchDummyPhoenixAction() {

		super("Launch Dummy TI-Nspire CAS/non-CAS");
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
  public void actionPerformed(ActionEvent e) {
		
		// Check for the DummyCommProxy
		if (NavCompLocator.getInstance().getCommProxy().getClass() !=
        DummyNodeCommProxy.class) {
			
			// Reached for any proxy whose runtime class is not exactly DummyNodeCommProxy, a
			// subclass of it included, since the check compares classes rather than using
			// instanceof.
			JOptionPane.showMessageDialog(NavCompLocator.getInstance().getAppUtils()
					.getAppFrame(), MessageUtils.lookupMessage("error.dummy.andCommProxy"),
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// The instance is not stored here, so any effect comes from its constructor.
		new DummyPhoenixDevice();
	}
}
