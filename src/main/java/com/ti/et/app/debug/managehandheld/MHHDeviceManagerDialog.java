/*
 * A Swing panel that runs one handheld device-manager job at a time and shows each node moving
 * through the queue, working, success and failure lists, with a counter under each list. Each
 * command button first clears the lists and counters. It then builds a device manager around the
 * shared commDeviceListener and the application preferences folder, and disables all commands
 * until DONE is pressed. The listener's callbacks send every model and label change through
 * runSwing, so Swing state is only touched on the event dispatch thread. DONE sets shutdown on the
 * current manager, drops it, resets the display and writes a fresh number into the PTT ID field.
 */
package com.ti.et.app.debug.managehandheld;

import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.et.app.managehh.utils.ClrScratchpadDeviceManager;
import com.ti.et.app.managehh.utils.DocSettingsDeviceManager;
import com.ti.et.app.managehh.utils.DummyDeviceManager;
import com.ti.et.app.managehh.utils.EnterPTTDeviceManager;
import com.ti.et.app.managehh.utils.ExitPTTDeviceManager;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.mhh.utils.AbstractDeviceManager;
import com.ti.et.education.commproxy.mhh.utils.ICommDeviceListener;
import com.ti.et.education.commproxy.mhh.utils.IMHHNodeID;
import com.ti.et.education.commproxy.utils.CommproxyUtils;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.fileManagement.implementation.FileManagement;
import com.ti.et.phoenix.network.Network;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The panel holds a device manager only between a command button and DONE, and the button states
 * follow that rule: commands are enabled when no manager is held, and DONE is enabled when one is.
 */
public class MHHDeviceManagerDialog extends JPanel{
	private static final long serialVersionUID = 1L;

	/**
	 * Each list model is changed only by the listener callbacks and by clearModelLists, and every
	 * change rewrites its counter label with the model's size.
	 */
	private final DefaultListModel<IMHHNodeID> nodesModel;
	private final DefaultListModel<IMHHNodeID> workingModel;
	private final DefaultListModel<IMHHNodeID> successModel;
	/**
	 * Failure rows are display strings rather than node IDs, so a failed node can only be taken
	 * out again through the text stored for it in nodeMapping.
	 */
	private final DefaultListModel<String> failureModel;
	
	private final JLabel queueLabel;
	private final JLabel workingLabel;
	private final JLabel successLabel;
	private final JLabel failureLabel;
	private final JLabel connectedLabel;

	private final JButton docSettingsButton;
	private final JButton clrScratchPadButton;
	private final JButton enterPTTButton;
	private final JButton leavePTTButton;
	private final JButton dummyButton;
	/**
	 * Null until the first command button, replaced by each command, and set back to null by DONE.
	 */
	private AbstractDeviceManager deviceManager;
	
	/**
	 * One listener instance is handed to every manager this panel creates, so all runs feed the
	 * same four models.
	 */
	private final ICommDeviceListener commDeviceListener;
	
	private final JTextField pttTField;
	
	/**
	 * Holds the last failure text built for each node so that failureNodeRemoved can remove that
	 * exact string; clearModelLists does not empty it.
	 */
	private final Map<IMHHNodeID, String> nodeMapping = new HashMap<IMHHNodeID, String>();
	
	public MHHDeviceManagerDialog() {
		// Set when the panel is built, before any button can create a device manager.
		System.setProperty("managehandheld.dbgtk.testRandomData", "false");

		queueLabel = new JLabel("0");
		queueLabel.setFont(new Font(queueLabel.getName(), Font.PLAIN, 18));
		workingLabel = new JLabel("0");
		workingLabel.setFont(new Font(workingLabel.getName(), Font.PLAIN, 18));
		successLabel = new JLabel("0");
		successLabel.setFont(new Font(successLabel.getName(), Font.PLAIN, 18));
		failureLabel = new JLabel("0");
		failureLabel.setFont(new Font(failureLabel.getName(), Font.PLAIN, 18));
		connectedLabel = new JLabel("0");
		// The total-connected counter uses a larger size, 24, than the four list counters, which
		// use 18.
		connectedLabel.setFont(new Font(queueLabel.getName(), Font.PLAIN, 24));
		
		// The anonymous listener reads the model fields only when a callback runs. Callbacks come
		// from managers that the buttons create after the constructor has finished, so the fields
		// are assigned by then even though they are initialised further down.
		commDeviceListener = new ICommDeviceListener() {
			@Override
			public void queueNodeAdded(final IMHHNodeID node) {
				runSwing(new Runnable() {
					@Override
					public void run() {
						// Add first, then read the size, so the label counts the node just added.
						nodesModel.addElement(node);
						queueLabel.setText(Integer.toString(nodesModel.size()));
					}
				});
			}
			
			@Override
			public void queueNodeRemoved(final IMHHNodeID node) {
				runSwing(new Runnable() {
					@Override
					public void run() {
						// removeElement drops the first equal entry and leaves the model unchanged
						// if the node is not there; the label shows the size either way.
						nodesModel.removeElement(node);
						queueLabel.setText(Integer.toString(nodesModel.size()));
					}
				});
			}
			
			@Override
			public void workingNodeAdded(final IMHHNodeID node) {
				runSwing(new Runnable() {
					@Override
					public void run() {
						workingModel.addElement(node);
						workingLabel.setText(Integer.toString(workingModel.size()));
					}
				});
			}
			
			@Override
			public void workingNodeRemoved(final IMHHNodeID node) {
				runSwing(new Runnable() {
					@Override
					public void run() {
						workingModel.removeElement(node);
						workingLabel.setText(Integer.toString(workingModel.size()));
					}
				});
			}
			
			@Override
			public void successNodeAdded(final IMHHNodeID node) {
				runSwing(new Runnable() {
					@Override
					public void run() {
						successModel.addElement(node);
						successLabel.setText(Integer.toString(successModel.size()));
					}
				});
			}
			
			@Override
			public void successNodeRemoved(final IMHHNodeID node) {
				runSwing(new Runnable() {
					@Override
					public void run() {
						successModel.removeElement(node);
						successLabel.setText(Integer.toString(successModel.size()));
					}
				});
			}
			
			@Override
			public void failureNodeAdded(final IMHHNodeID failureNode) {
				runSwing(new Runnable() {
					@Override
					public void run() {
						// Builds a row such as "Node: <name>   Status: <result>   Retries: <n>";
						// the name comes from getDeviceNickname.
						String desc = getDeviceNickname(failureNode) + "   Status: " + failureNode.getOperationResult() + "   Retries: " + failureNode.getRetries();
						// Both branches leave the newest description mapped to the node, so a
						// later removal matches the text that was added most recently.
						if (!nodeMapping.containsKey(failureNode)) {
							nodeMapping.put(failureNode, desc);
						} else {
							nodeMapping.replace(failureNode, desc);
						}
						failureModel.addElement(desc);
						failureLabel.setText(Integer.toString(failureModel.size()));
					}
				});
			}
			
			@Override
			public void failureNodeRemoved(final IMHHNodeID node) {
				runSwing(new Runnable() {
					@Override
					public void run() {
						// If this node never failed, get returns null and removeElement finds no
						// matching row, so only the counter is rewritten.
						String desc = nodeMapping.get(node);
						failureModel.removeElement(desc);
						failureLabel.setText(Integer.toString(failureModel.size()));
					}
				});
			}

			@Override
			public void mhhNodeConnected(IMHHNodeID id) {
				runSwing(new Runnable() {
					@Override
					public void run() {
						// The connected count exists only as label text. It is parsed and
						// incremented, so "3" becomes "4"; a disconnect does the reverse.
						connectedLabel.setText(Integer.toString(Integer.parseInt(connectedLabel.getText()) + 1));
					}
				});
			}

			@Override
			public void mhhNodeDisconnected(IMHHNodeID id) {
				runSwing(new Runnable() {
					@Override
					public void run() {
						connectedLabel.setText(Integer.toString(Integer.parseInt(connectedLabel.getText()) - 1));
					}
				});
			}
		};

		setLayout(new BorderLayout());
	
		nodesModel = new DefaultListModel<IMHHNodeID>();
		JList nodesList = new JList(nodesModel);
		JScrollPane nodesPane = new JScrollPane(nodesList);
		nodesPane.setPreferredSize(new Dimension(400, 200));
		// Disables the scroll panes, so the lists only display what the callbacks put into them.
		nodesPane.setEnabled(false);

		workingModel = new DefaultListModel<IMHHNodeID>();
		JList workingList = new JList(workingModel);
		JScrollPane workingPane = new JScrollPane(workingList);
		workingPane.setPreferredSize(new Dimension(400, 200));
		workingPane.setEnabled(false);

		successModel = new DefaultListModel<IMHHNodeID>();
		JList successList = new JList(successModel);
		JScrollPane successPane = new JScrollPane(successList);
		successPane.setPreferredSize(new Dimension(500, 200));		
		successPane.setEnabled(false);

		failureModel = new DefaultListModel<String>();
		JList failureList = new JList(failureModel);
		JScrollPane failurePane = new JScrollPane(failureList);
		failurePane.setPreferredSize(new Dimension(500, 200));
		failurePane.setEnabled(false);

		JPanel queuePanel = new JPanel(new BorderLayout());
		queuePanel.add(new JLabel("NODES QUEUE:"), BorderLayout.NORTH);
		queuePanel.add(nodesPane, BorderLayout.CENTER);
		queuePanel.add(queueLabel, BorderLayout.SOUTH);
		
		JPanel workingPanel = new JPanel(new BorderLayout());
		workingPanel.add(new JLabel("WORKING NODES:"), BorderLayout.NORTH);
		workingPanel.add(workingPane, BorderLayout.CENTER);
		workingPanel.add(workingLabel, BorderLayout.SOUTH);
		
		JPanel leftPanel = new JPanel(new BorderLayout());
		leftPanel.add(queuePanel, BorderLayout.NORTH);
		leftPanel.add(workingPanel, BorderLayout.SOUTH);

		JPanel successPanel = new JPanel(new BorderLayout());
		successPanel.add(new JLabel("SUCCESS NODES:"), BorderLayout.NORTH);
		successPanel.add(successPane, BorderLayout.CENTER);
		successPanel.add(successLabel, BorderLayout.SOUTH);		
		
		JPanel failurePanel = new JPanel(new BorderLayout());
		failurePanel.add(new JLabel("FAILURE NODES:"), BorderLayout.NORTH);
		failurePanel.add(failurePane, BorderLayout.CENTER);
		failurePanel.add(failureLabel, BorderLayout.SOUTH);		

		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.add(successPanel, BorderLayout.NORTH);
		rightPanel.add(failurePanel, BorderLayout.SOUTH);

		// The default FlowLayout places the queue/working column and the success/failure column
		// side by side.
		JPanel listsPanel = new JPanel();
		listsPanel.add(leftPanel);
		listsPanel.add(rightPanel);

		docSettingsButton = new JButton("DocSettings");
		clrScratchPadButton = new JButton("ClearScratchPad");
		enterPTTButton = new JButton("Enter PTT");
		leavePTTButton = new JButton("Leave PTT");
		dummyButton = new JButton("Dummy Test");
		
		// Declared as a final local so the button handlers can enable and disable it. It starts
		// disabled because no manager exists yet.
		final JButton doneButton = new JButton("DONE");
		doneButton.setEnabled(false);

		docSettingsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The lists and counters are cleared before the new manager is built, so callbacks
				// from the new run land in empty lists.
				clearModelLists();
				clearLabels();
				deviceManager = new DocSettingsDeviceManager(Network.getInstance().getCommproxy(),
						commDeviceListener,
						CommproxyUtils.getDummySettingsData(), new File(PlatformManagement.getApplicationPreferencesFolder()));
		        setEnableCommandButtons(false);
				doneButton.setEnabled(true);
			}
		});

		clrScratchPadButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clearModelLists();
				clearLabels();
				deviceManager = new ClrScratchpadDeviceManager(Network.getInstance().getCommproxy(),
						commDeviceListener, new File(
								PlatformManagement.getApplicationPreferencesFolder()));
		        setEnableCommandButtons(false);
				doneButton.setEnabled(true);
			}
		});

		enterPTTButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clearModelLists();
				clearLabels();
				// The PTT ID is parsed from the text field. Non-numeric text throws
				// NumberFormatException before deviceManager is replaced or the buttons change
				// state, which leaves the panel as it was.
				deviceManager = new EnterPTTDeviceManager(Network.getInstance().getCommproxy(),
						commDeviceListener, CommproxyUtils.getDummyPTTSettingsData(), Integer.parseInt(pttTField.getText()), new File(
								PlatformManagement.getApplicationPreferencesFolder()));
		        setEnableCommandButtons(false);
				doneButton.setEnabled(true);
			}
		});

		leavePTTButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clearModelLists();
				clearLabels();
				deviceManager = new ExitPTTDeviceManager(Network.getInstance().getCommproxy(),
						commDeviceListener, new File(
								PlatformManagement.getApplicationPreferencesFolder()));
		        setEnableCommandButtons(false);
				doneButton.setEnabled(true);
			}
		});

		dummyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clearModelLists();
				clearLabels();
				deviceManager = new DummyDeviceManager(Network.getInstance().getCommproxy(),
						commDeviceListener, new File(
								PlatformManagement.getApplicationPreferencesFolder()));
		        setEnableCommandButtons(false);
				doneButton.setEnabled(true);
			}
		});

		doneButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// deviceManager is non-null here because DONE is enabled only after a command
				// button has assigned it. Shutdown is requested before the reference is dropped.
				deviceManager.setShutdown(true);
				deviceManager = null;
				clearModelLists();
				clearLabels();
		        // A new Object's hash code supplies a fresh number for the next PTT run, in the
		        // same way as the field's initial value.
		        int hash = new Object().hashCode();
		        pttTField.setText(Integer.toString(hash));
		        setEnableCommandButtons(true);
				doneButton.setEnabled(false);
			}
		});

		JPanel pttPanel = new JPanel();
		JLabel pttLabel = new JLabel("PTTID:");
		// The initial PTT ID uses the same hash-code source that DONE uses for later runs.
		pttTField = new JTextField(Integer.toString(new Object().hashCode()));
		pttPanel.add(pttLabel);
		pttPanel.add(pttTField);
		
		JPanel controlPanel = new JPanel(new BorderLayout());
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(new JLabel("TOTAL CONNECTED: "));
		buttonPanel.add(connectedLabel);
		buttonPanel.add(new JLabel("      "));
		buttonPanel.add(clrScratchPadButton);
		buttonPanel.add(docSettingsButton);
		buttonPanel.add(enterPTTButton);
		buttonPanel.add(leavePTTButton);		
		buttonPanel.add(dummyButton);
		// The PTT ID row sits above the counter and command buttons, with DONE below them.
		controlPanel.add(pttPanel, BorderLayout.NORTH);
		controlPanel.add(buttonPanel, BorderLayout.CENTER);
		controlPanel.add(doneButton, BorderLayout.SOUTH);
		
		add(listsPanel, BorderLayout.NORTH);
		add(controlPanel, BorderLayout.CENTER);	
	}
	
	/**
	 * Toggles only the five command buttons; each caller sets the DONE button to the opposite
	 * state.
	 */
	private void setEnableCommandButtons(boolean enabled) {
		docSettingsButton.setEnabled(enabled);
		clrScratchPadButton.setEnabled(enabled);
		enterPTTButton.setEnabled(enabled);
		leavePTTButton.setEnabled(enabled);
		dummyButton.setEnabled(enabled);
	}
	
	private void clearModelLists() {
		nodesModel.clear();
		workingModel.clear();
		successModel.clear();
		failureModel.clear();
	}
	
	private void clearLabels() {
		queueLabel.setText("0");
		workingLabel.setText("0");
		successLabel.setText("0");
		failureLabel.setText("0");
		// The connected counter is reset as well, so after a new command it counts only connect
		// events that arrive from then on.
		connectedLabel.setText("0");
	}
	
	/**
	 * On the event dispatch thread the update runs at once; otherwise it is queued with
	 * invokeLater, so callbacks from other threads never touch models or labels directly.
	 */
	private void runSwing(Runnable runnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}
	
	/**
	 * Standalone entry that puts the panel in a fixed-size frame; closing the frame disposes it.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame("MHH Device Manager Test");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		MHHDeviceManagerDialog mhhDeviceManagerDialog = new MHHDeviceManagerDialog();
		frame.setContentPane(mhhDeviceManagerDialog);
		frame.pack();
        frame.setResizable(false);
		frame.setVisible(true);
	}

	/**
	 * Picks a display name in priority order: the user name from a user session in the current
	 * class session, then device data by device type, then the last five characters of the node
	 * ID.
	 */
	private String getDeviceNickname(IMHHNodeID nodeID) {
		IDevice device = ((FileManagement) FileManagementFactory
				.getFileManagement()).getIDevice(nodeID.getNodeID());
		nodeID.getNodeID().toString();
		UserSession userSession = getUserSession(getClassSession(),
				nodeID.getNodeID());
		String userName = "";
		if (userSession != null) {
			userName = userSession.getUserName();
		} else {
			// Without a device record, the name is the last five characters of the trimmed node
			// ID, so "0123456789" gives "56789". An ID shorter than five characters throws
			// StringIndexOutOfBoundsException.
			if (device == null)
				userName = nodeID.getNodeID()
						.toString()
						.trim()
						.substring(nodeID.getNodeID().toString().trim().length() - 5,
								nodeID.getNodeID().toString().trim().length());
			else if (device.getDeviceType() == 3) {
				// For device type 3, an empty nickname is replaced by the device's toString text.
				String deviceNickname = device.getDeviceNickname();
				if (deviceNickname.equalsIgnoreCase("")) {
					deviceNickname = device.toString();
				}
				userName = deviceNickname;
			} else if (device.getDeviceType() == 2) {
				// For device type 2, the nickname is used as returned, with no fallback when it is
				// empty.
				userName = device.getDeviceNickname();
			} else {
				// Any other device type falls back to the same five-character suffix of the node
				// ID.
				userName = nodeID.getNodeID()
						.toString()
						.trim()
						.substring(nodeID.getNodeID().toString().trim().length() - 5,
								nodeID.getNodeID().toString().trim().length());
			}
		}
		// Every result carries the "Node: " prefix, so failure rows start with it.
		return "Node: " + userName;
	}
	
	private ClassSession getClassSession() {
		// May return null when no class session is current; getUserSession handles that case.
		return ClassSession.getCurrent();
	}

	/**
	 * Returns null when there is no class session or no user session for the device, and
	 * getDeviceNickname then falls back to device data.
	 */
	private UserSession getUserSession(ClassSession classSession, INodeID nodeID) {
		// Return associated UserSession from current ClassSession
		UserSession userSession = null;
		if (classSession != null)
			userSession = classSession.findUserSessionByDeviceID(nodeID);

		return userSession;
	}	
}
