/*
 * Debug action that starts the first connected node as a live presenter, or shows an error dialog
 * when no node is connected.
 */
package com.ti.et.app.nav.debug;

import com.ti.et.education.commproxy.INodeID;
import com.ti.et.livePresenter.LivePresenterApplication;
import com.ti.et.phoenix.network.Network;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class NodeIDLivePresenterAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	public NodeIDLivePresenterAction() {
		super("NodeID as LivePresenter");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final List<INodeID> ls = Arrays.asList(Network.getInstance()
				.getCommproxy().getConnectedNodes());
		if (ls != null && ls.size() > 0) {
			// Only index 0 is used; with three nodes connected, the other two are ignored.
			LivePresenterApplication.getInstance().startNodeIDAsLivePresenter(
					ls.get(0));
		} else {
			JOptionPane.showMessageDialog(null, "Not device detected",
					"Error!", JOptionPane.ERROR_MESSAGE);
		}
	}
}
