/*
 * Fills the handheld-navigator debug toolbar with buttons for statistics, certificates, electronic
 * IDs, session maps, dummy connections, network names on nodes, robot students and a progress-bar
 * toggle. It then appends the entries shared with TE. The two network-name buttons read the
 * connected nodes on the event thread, then visit them in turn on one background thread, so the UI
 * stays responsive while each node is contacted. It also supplies the retrieve-log-files action as
 * a shared instance.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.app.debug.TEDebugToolkit;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.nm.integration.controller.CommunicationCommandsAdapter;
import com.ti.et.phoenix.network.connectivityInfo.StatisticalConnectionsManager;
import com.ti.et.phoenix.network.connectivityInfo.StatisticalTransferManager;
import com.ti.et.phoenix.network.deviceConnectivityTestApp.DummyKitAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

public class NavHHDebugToolkit extends NavDebugToolkit {

	private static final long serialVersionUID = 1L;

	@Override
	protected void addSpecificActions2ToolBar4Navs(JToolBar toolbar) {
	
		JButton dummyButton = new JButton(
				"Statistical Transfers Manager");
		// The listener object is itself the statistical transfer manager, so a click runs its
		// actionPerformed.
		dummyButton.addActionListener(new StatisticalTransferManager());
		toolbar.add(dummyButton);
		
		Action runFromAction = new SendCertificateAction();
		toolbar.add(runFromAction);

		Action action = new SaveElectronicIDsAction();
		toolbar.add(action);

		final JButton printMaps = new JButton();
		printMaps.setText("Print Maps");
		printMaps.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Maps are printed only when a session is current; otherwise only an info message
				// is logged.
				ClassSession session = ClassSession.getCurrent();
				if (session != null)
					session.printMaps();
				else {
					LOG.info("The session needs to be initiated");
				}
			}
		});
		toolbar.add(printMaps);

		// The variable is reused for each new button; each button already added keeps its own
		// listener.
		dummyButton = new JButton(
				"Dummy Connections");
		dummyButton.addActionListener(new DummyKitAction());
		toolbar.add(dummyButton);
		
		dummyButton = new JButton(
				"Statistical Connections Manager");
		dummyButton.addActionListener(new StatisticalConnectionsManager());
		toolbar.add(dummyButton);

		dummyButton = new JButton("Send Network Name to Nodes");
		dummyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				
				// The network name is read only after communications initialize; on failure an
				// error dialog is shown and nothing is sent.
				if (CommunicationCommandsAdapter.initializeCommunications()) {
					String ssid = CommunicationCommandsAdapter.getNetworkName();
					LOG.log(Level.FINER, "Network Name from Access Point: " + ssid);
	
					final INodeID[] idList = NavCompLocator.getInstance()
							.getCommProxy().getConnectedNodes();
					// With no nodes connected a dialog is shown and no thread is started.
					if (idList.length == 0) {
						JOptionPane.showMessageDialog(null,
						"Zero nodes connected...");
						return;
					}

					// A final copy is needed because the anonymous Runnable can capture only final
					// locals.
					final String finalSsid = ssid;
					// A null group puts the thread in the default group. 262144 bytes requests a
					// 256 KiB stack, a size the JVM may ignore.
					new Thread(
							null,
							new Runnable() {
								public void run() {
									for (INodeID id : idList) {
										LOG.log(Level.FINEST, "Sending Network Name to node: " + id.getIDDisplayString());
										// A NodeNotResponsiveException is logged and the loop
										// moves on, so one silent node does not stop the rest.
										try{
											NavCompLocator
												.getInstance().getCommProxy().sendNetworkNameToNode(id,
														finalSsid);
										} catch (NodeNotResponsiveException nnre) {
											LOG.log(Level.SEVERE, "Error sending Network Name to: " + id.getIDDisplayString(), nnre);
										}
									}
								}
							},
							"Sending Network Name to Nodes",
							262144L)
							.start();
				} else {
					JOptionPane.showMessageDialog(null,
							"ERROR: Bridgelink unable to be initialized!");
				}
			}
		});
		toolbar.add(dummyButton);
		
		dummyButton = new JButton("Clean Network Name from Nodes");
		dummyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				
				final INodeID[] idList = NavCompLocator.getInstance()
				.getCommProxy().getConnectedNodes();
				if (idList.length == 0) {
					JOptionPane.showMessageDialog(null,
							"Zero nodes connected...");
					return;
				}

				// Follows the same pattern as sending: one background thread clears the nodes one
				// by one, and failures are logged per node.
				new Thread(
						null,
						new Runnable() {
							public void run() {
								for (INodeID id : idList) {
									LOG.log(Level.FINEST, "Cleaning Network Name from node: " + id.getIDDisplayString());
									try {
										NavCompLocator.getInstance().getCommProxy().clearNetworkNameFromNode(id);
									} catch (NodeNotResponsiveException nnre) {
										LOG.log(Level.SEVERE, "Error cleaning Network Name from: " + id.getIDDisplayString(), nnre);
									}
								}
							}
						},
						"Cleaning Network Name from Nodes",
						262144L)
						.start();
			}
		});
		
		toolbar.add(dummyButton);
		dummyButton = new JButton("Robot Student Configuration");
		dummyButton.addActionListener(new RobotStudentAction());
		toolbar.add(dummyButton);
		
		final JButton progressBarButton;
		progressBarButton = new JButton("Show Class Progress Bars");
		progressBarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				
				// Each click flips isProgressBarShowing and sets the label to offer the opposite
				// state. After the first click the flag is true and the button reads "Hide Class
				// Progress Bars".
				isProgressBarShowing = !isProgressBarShowing;
				if (isProgressBarShowing)
					progressBarButton.setText("Hide Class Progress Bars");
				else
					progressBarButton.setText("Show Class Progress Bars");	
			}
		});
		toolbar.add(progressBarButton);
		
		// Added last, so the shared entries follow the handheld ones.
		TEDebugToolkit.addSpecificActions2ToolBar4TEAndNavHH(toolbar);
	}

	@Override
	protected Action getRetrieveLogFilesFromHandheldsAction() {
		// Returns the instance from getInstance rather than building a new action on each call.
		return RetrieveLogFilesFromHandheldsAction.getInstance();
	}
}
