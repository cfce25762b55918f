/*
 * Builds a Swing debugging dialog that sends commands to every handheld node connected through the
 * shared comm proxy: clear scratchpad, enter press-to-test with chosen restrictions, leave
 * press-to-test, push random settings, reset, and send test return and reason codes. Each button
 * gets a listener holding a command number, and one shared actionPerformed switches on that number
 * to call one send method. Every send method takes the current list of connected nodes and starts
 * one thread per node to make the proxy call, logging any failure and returning 1. The checkboxes,
 * combos and spinner are read when a button is pressed, so their state at that moment is what is
 * sent. The random-data checkbox copies its state into a JVM-wide system property and relabels the
 * clear button.
 */
package com.ti.et.app.debug.managehandheld;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.IPressToTestSettings;
import com.ti.et.education.commproxy.ISettings;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.phoenix.network.Network;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

public class ClrScratchDialog extends JDialog  {
	/**
	 * The restriction array has 17 slots; sendEnterPTTCommand reads slots 9 and 11 through these
	 * names, so they must match the constructor's fill order.
	 */
	private static final int    NUM_PTT_RESTRICTIONS       = 17;
	private static final int    PTT_RESTRICTED_LOGBASEB    = 9;
	private static final int    PTT_RESTRICTED_POLYROOTFINDER = 11;

	
	static final Logger LOGGER =  Logger.getLogger(ClrScratchDialog.class.getName()) ;                


	private final JPanel  contentPanel = new JPanel();
	private final JSpinner  iterSpinner;
	private final JCheckBox testRandCheckbox;
	private final JComboBox<String> angleFormat;
	/**
	 * sendEnterPTTCommand reads these by index, so what a slot means comes from its position, not
	 * from its checkbox text.
	 */
	private final JCheckBox	pttRestrictions[];
	private final JButton clrScratchButton;
	private final JComboBox<String> returnBox;
	private final JComboBox<String> reasonBox;
    	
	/**
	 * These values equal the positions of the two entries in RETURN_STR and so in returnBox.
	 */
	private static final int RESP_SVC_SUCCESS      = 0;
	private static final int RESP_SVC_FAILURE      = 1;
	
	/**
	 * Index i pairs with RETURN_CODES[i], and returnBox shows these strings, so its selected index
	 * picks the code: index 1 sends 101. The padding on the first entry widens the combo box.
	 */
	static final String[]  RETURN_STR={"RESP_SVC_SUCCESS                                    ","RESP_SVC_FAILURE"};
	static final int[] RETURN_CODES = {100, 101};

	/**
	 * Shown in reasonBox while return index 0 is selected; the same index picks from
	 * SUCCESSS_REASON_CODES, so both arrays must keep the same order and length of five.
	 */
	static final String[]  SUCCESS_REASONS={"NONE", "REASON_SVC_ALREADY_IN_PTT", "REASON_SVC_ENTER_PTT_RECVD", 
										    "REASON_SVC_LEAVE_PTT_RECVD", "REASON_SVC_NOT_IN_PTT"};
	static final int[] SUCCESSS_REASON_CODES = {0, 228, 229, 231, 232};
	
	/**
	 * Shown in reasonBox while return index 1 is selected; index i pairs with
	 * FAILURE_REASON_CODES[i], so both arrays must keep the same eleven entries in order.
	 */
	static final String[]  FAILURE_REASONS={"REASON_SVC_CLRSCRATCH_FAILURE", "REASON_SVC_TIMEOUT_FAILURE", "REASON_SVC_UNKNOWN_SERVICE", 
											"REASON_SVC_VERSION_MISMATCH", "REASON_SVC_LENGTH_MISMATCH", "REASON_SVC_INVALID_PTT_ARGS",
											"REASON_SVC_PTT_CTX_CREATION_ERR", "REASON_SVC_INVALID_SETTINGS", "REASON_SVC_UNABLE_CREATE_PTTFILE",
											"REASON_SVC_UNABLE_ENTER_PTT", "REASON_SVC_UNKNOWN_FAILURE"};
	static final int[] FAILURE_REASON_CODES = {223, 224, 225, 226, 227, 230, 233, 234, 235, 236, 250};

	
	/**
	 * When checked, sendTestErrCodesCommand sends 0 as both return and reason code, whatever the
	 * combos show.
	 */
	private final JCheckBox endTestCodesCheckbox;

	private static final long serialVersionUID = 1L;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			
			ClrScratchDialog dialog = new ClrScratchDialog();
			// Closing the standalone dialog disposes it rather than just hiding it.
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.log(Level.WARNING, "Manage Handhelds: Failed to create Dialog." + e);			
		}
	}

	/**
	 * Create the dialog.
	 */
	public ClrScratchDialog() {

		setMinimumSize(new Dimension(300, 800));
		setSize(new Dimension(307, 617));
		// Document-modal blocks input to the other windows of the same document while the dialog
		// is shown.
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		setTitle("Manage Handhelds");
		// setBounds runs after setSize, so its 307 by 150 size replaces the one set just above.
		setBounds(100, 100, 307, 150);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// FlowLayout places components left to right and wraps; several labels and checkboxes
		// carry trailing spaces so they fill a row and push the next component onto a new line.
		contentPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		clrScratchButton = new JButton("Clear Scratchpad");
		// The number given to each listener selects the action in
		// AbstractManageHHButtonData.actionPerformed: 2 clear, 3 enter PTT, 4 exit PTT, 5
		// settings, 6 reset, 7 test codes.
		clrScratchButton.addActionListener(new manageHHButtonActionListener(2));
		contentPanel.add(clrScratchButton);

		iterSpinner = new JSpinner();
		// Starts at 1 and ranges from 1 to 100 in steps of 1; sendClearHandheldCommand reads it as
		// the number of rounds to send.
		iterSpinner.setModel(new SpinnerNumberModel(1, 1, 100, 1));
		contentPanel.add(iterSpinner);

		JLabel label = new JLabel("iterations");
		contentPanel.add(label);

		testRandCheckbox = new JCheckBox("Use Random Data                                                ");
		contentPanel.add(testRandCheckbox);
		// CheckBoxListener turns this checkbox's state into the system property and the clear
		// button's label.
		testRandCheckbox.addItemListener(new CheckBoxListener());


		JSeparator separator = new JSeparator();
		separator.setPreferredSize(new Dimension(300, 4));
		separator.setSize(new Dimension(300, 4));
		separator.setAutoscrolls(true);
		contentPanel.add(separator);

		// The constructor fills indices 0 to 9 in order, leaves 10 empty, puts
		// "RestrictPolyRtSimulEq" at 11, leaves 12 empty, then fills 13 to 16. Every restriction
		// checkbox starts selected.
		pttRestrictions = new JCheckBox[NUM_PTT_RESTRICTIONS];
		int pttCBIndx = 0;

		JLabel label1 = new JLabel(" Angle Format           ");
		contentPanel.add(label1);

		angleFormat = new JComboBox<String>();
		angleFormat.setModel(new DefaultComboBoxModel<String>(new String[] {"Radian", "Degree", "Gradian"}));
		contentPanel.add(angleFormat, BorderLayout.NORTH);

		//order matters here
		pttRestrictions[pttCBIndx] = new JCheckBox("Limit Geometry");
		pttRestrictions[pttCBIndx].setSelected(true);
		contentPanel.add(pttRestrictions[pttCBIndx]);
		pttCBIndx++;

		pttRestrictions[pttCBIndx] = new JCheckBox("RestrictGrabMove");
		pttRestrictions[pttCBIndx].setSelected(true);
		contentPanel.add(pttRestrictions[pttCBIndx]);
		pttCBIndx++;

		pttRestrictions[pttCBIndx] = new JCheckBox("RestrictVector");
		pttRestrictions[pttCBIndx].setSelected(true);
		contentPanel.add(pttRestrictions[pttCBIndx]);
		pttCBIndx++;

		pttRestrictions[pttCBIndx] = new JCheckBox("RestrictIsPrime");
		pttRestrictions[pttCBIndx].setSelected(true);
		contentPanel.add(pttRestrictions[pttCBIndx]);
		pttCBIndx++;

		pttRestrictions[pttCBIndx] = new JCheckBox("RestrictDiffyQ");
		pttRestrictions[pttCBIndx].setSelected(true);
		contentPanel.add(pttRestrictions[pttCBIndx]);
		pttCBIndx++;

		pttRestrictions[pttCBIndx] = new JCheckBox("RestrictInequal");
		pttRestrictions[pttCBIndx].setSelected(true);
		contentPanel.add(pttRestrictions[pttCBIndx]);
		pttCBIndx++;

		pttRestrictions[pttCBIndx] = new JCheckBox("Restrict3DGraph");
		pttRestrictions[pttCBIndx].setSelected(true);
		contentPanel.add(pttRestrictions[pttCBIndx]);
		pttCBIndx++;

		pttRestrictions[pttCBIndx] = new JCheckBox("Conics         ");
		pttRestrictions[pttCBIndx].setSelected(true);
		contentPanel.add(pttRestrictions[pttCBIndx]);
		pttCBIndx++;

		pttRestrictions[pttCBIndx] = new JCheckBox("LimitTrigonometry");
		pttRestrictions[pttCBIndx].setSelected(true);
		contentPanel.add(pttRestrictions[pttCBIndx]);
		pttCBIndx++;

		pttRestrictions[pttCBIndx] = new JCheckBox("RestrictLogxSum");
		pttRestrictions[pttCBIndx].setSelected(true);
		contentPanel.add(pttRestrictions[pttCBIndx]);		
		pttCBIndx++;
		pttCBIndx++;  //leave one slot without a checkbox
		
		pttRestrictions[pttCBIndx] = new JCheckBox("RestrictPolyRtSimulEq                     ");
		pttRestrictions[pttCBIndx].setSelected(true);
		contentPanel.add(pttRestrictions[pttCBIndx]);		
		pttCBIndx++;
		pttCBIndx++; //leave one slot without a checkbox
		
		pttRestrictions[pttCBIndx] = new JCheckBox("DisableCAS");
		pttRestrictions[pttCBIndx].setSelected(true);
		contentPanel.add(pttRestrictions[pttCBIndx]);
		pttCBIndx++;

		pttRestrictions[pttCBIndx] = new JCheckBox("DisableExact");
		pttRestrictions[pttCBIndx].setSelected(true);
		contentPanel.add(pttRestrictions[pttCBIndx]);
		pttCBIndx++;

		pttRestrictions[pttCBIndx] = new JCheckBox("DisableNsolver");
		pttRestrictions[pttCBIndx].setSelected(true);
		contentPanel.add(pttRestrictions[pttCBIndx]);
		pttCBIndx++;

		pttRestrictions[pttCBIndx] = new JCheckBox("DisableSliders");
		pttRestrictions[pttCBIndx].setSelected(true);
		contentPanel.add(pttRestrictions[pttCBIndx]);
		pttCBIndx++;

		JButton enterPttButton = new JButton("Enter PTT");
		// sendEnterPTTCommand reads the restriction checkboxes and the angle combo at the time
		// threads query its settings object.
		enterPttButton.addActionListener(new manageHHButtonActionListener(3));
		contentPanel.add(enterPttButton);

		JSeparator separator1 = new JSeparator();
		separator1.setPreferredSize(new Dimension(300, 4));
		separator1.setSize(new Dimension(300, 4));
		separator1.setAutoscrolls(true);
		contentPanel.add(separator1);


		JButton exitPttButton = new JButton("Exit PTT");
		exitPttButton.addActionListener(new manageHHButtonActionListener(4));
		contentPanel.add(exitPttButton);

		JSeparator separator2 = new JSeparator();
		separator2.setPreferredSize(new Dimension(300, 4));
		separator2.setSize(new Dimension(300, 4));
		separator2.setAutoscrolls(true);
		contentPanel.add(separator2);

		JButton sendSettingsButton = new JButton("Send Settings");
		sendSettingsButton.addActionListener(new manageHHButtonActionListener(5));
		contentPanel.add(sendSettingsButton);

		JSeparator separator3 = new JSeparator();
		separator3.setPreferredSize(new Dimension(300, 4));
		separator3.setSize(new Dimension(300, 4));
		separator3.setAutoscrolls(true);
		contentPanel.add(separator3);

		JButton resetButton = new JButton("RESET");
		resetButton.addActionListener(new manageHHButtonActionListener(6));
		contentPanel.add(resetButton);

		JSeparator separator4 = new JSeparator();
		separator4.setPreferredSize(new Dimension(300, 4));
		separator4.setSize(new Dimension(300, 4));
		separator4.setAutoscrolls(true);
		contentPanel.add(separator4);

		JLabel returnLabel = new JLabel("Return Code:                   ");
		JLabel reasonLabel = new JLabel("Reason Code:                      ");
		reasonBox = new JComboBox<String>();
		returnBox = new JComboBox<String>();

		JButton sendTestErrCodesButton = new JButton("Send Err Codes");
		sendTestErrCodesButton.addActionListener(new manageHHButtonActionListener(7));

		// The selection is set before the combo listener is added below, so this setSelectedIndex
		// does not fire it; reasonBox is filled with the success reasons to match index 0 by hand.
		returnBox.setModel(new DefaultComboBoxModel<String>(RETURN_STR));
		returnBox.setSelectedIndex(0);

		reasonBox.setModel(new DefaultComboBoxModel<String>(SUCCESS_REASONS));
		// From here on, each change of return code rebuilds reasonBox's list through
		// manageHHComboxData.
		returnBox.addActionListener(new manageHHComboxData());
		
		endTestCodesCheckbox = new JCheckBox("End Current Test Codes");
		
		contentPanel.add(returnLabel);
		contentPanel.add(returnBox);
		contentPanel.add(reasonLabel);
		contentPanel.add(reasonBox);
		contentPanel.add(endTestCodesCheckbox);
		contentPanel.add(sendTestErrCodesButton);

		JSeparator separator5 = new JSeparator();
		separator5.setPreferredSize(new Dimension(300, 4));
		separator5.setSize(new Dimension(300, 4));
		separator5.setAutoscrolls(true);
		contentPanel.add(separator5);

		{
			JPanel buttonPane = new JPanel();
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton cancelButton = new JButton("DONE");
				cancelButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// The action command is set to "Cancel" a few lines below, so pressing
						// this button passes the test and disposes the dialog.
						if ("Cancel".equals(e.getActionCommand())) {
							dispose();
						}
					}
				});
				buttonPane.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 5));
				cancelButton.setActionCommand("Cancel");
				// As the default button, pressing Enter in the dialog activates DONE.
				getRootPane().setDefaultButton(cancelButton);
				buttonPane.add(cancelButton);
			}
		}
		// Starts the property as "false" to match the unchecked random-data checkbox.
		System.setProperty("managehandheld.dbgtk.testRandomData", "false");
	}


	/*
	 * This method is called as a result of the "Clear Scratch" or "Generate Random Data"  button being pressed
	 */
	private int sendClearHandheldCommand() throws NodeCommException, NodeNotResponsiveException {
		int   iter;
		Thread	sndClrThread = null;	 
		// The node list is taken once, so nodes that connect during the rounds below are not sent
		// to.
		final INodeID  devNodeList[] = Network.getInstance().getCommproxy().getConnectedNodes();

		// The spinner model holds Integers from 1 to 100, so this cast and unboxing always yield a
		// value in that range.
		int maxIter  = (int) iterSpinner.getValue();  //number of iterations we will try to send to a device
		LOGGER.log(Level.INFO, "Manage Handhelds: Max iterations: " + maxIter);
		// Rounds do not wait for earlier threads: with 3 iterations and 2 nodes, six threads start
		// back to back and calls to the same node may overlap.
		for (iter = 0; iter < maxIter; iter++) {
			LOGGER.log(Level.INFO, "Manage Handhelds iteration " + iter);
			/*
			 * Send the command to every connected node, each on its own thread.
			 */
			for (INodeID deviceID : devNodeList) {
				final ICommProxy commProxy = Network.getInstance().getCommproxy();
				sndClrThread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Failures inside the thread are logged and dropped; the caller never
							// learns of them and still gets 1.
							commProxy.sendClearHandheldCommand(deviceID);
						} catch (Exception e) {
							LOGGER.log(Level.WARNING, "Manage Handhelds: sendClearHandheldCommand failed with commproxy call");
						}
					}
				}, "ClearHHThread-ID" + deviceID.getIDDisplayString());
				sndClrThread.start();
			}
		}
		// Returns 1 whatever the threads do, and before they finish.
		return 1;
	}

	private int sendResetCommand() throws NodeCommException, NodeNotResponsiveException {

		Thread	sndClrThread = null;	 
		// One thread per connected node sends the reset, in the same pattern as the other send
		// methods.
		final INodeID  devNodeList[] = Network.getInstance().getCommproxy().getConnectedNodes();

		LOGGER.log(Level.INFO, "Manage Handhelds: Send reset Command ");
		for (INodeID deviceID : devNodeList) {
			final ICommProxy commProxy = Network.getInstance().getCommproxy();
			sndClrThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						commProxy.sendResetCommand(deviceID);
					} catch (Exception e) {
						LOGGER.log(Level.WARNING, "Manage Handhelds: sendClearHandheldCommand failed with commproxy call");
					}
				}
			}, "ResetHHThread-ID" + deviceID.getIDDisplayString());
			sndClrThread.start();
		}

		return 1;
	}


	private int sendEnterPTTCommand() throws NodeCommException, NodeNotResponsiveException {

		Thread	sndClrThread    = null;	 
		final INodeID  devNodeList[] = Network.getInstance().getCommproxy().getConnectedNodes();  
		final int      examCode = -2;
		
		// Each getter reads its checkbox when called, not when this object is built, so the values
		// sent are those at the moment a node's thread queries them.
		final IPressToTestSettings pttSettings   = new IPressToTestSettings() {
		
		    @Override
		    public boolean isLimitGeometry() {
			return pttRestrictions[0].isSelected();
		    }

		    @Override
		    public boolean isDisableFunctionConicGrabMove() {
			return pttRestrictions[1].isSelected();
		    }

		    @Override
		    public boolean isDisableVector() {
			return pttRestrictions[2].isSelected();
		    }

		    @Override
		    public boolean isDisableIsPrime() {
		    	return pttRestrictions[3].isSelected();
		    }

		    @Override
		    public boolean isDisableDifferential() {
			return pttRestrictions[4].isSelected();
		    }

		    @Override
		    public boolean isDisableInequal() {
			return pttRestrictions[5].isSelected();
		    }

		    @Override
		    public boolean isDisable3D() {
		    	return pttRestrictions[6].isSelected();
		    }

		    @Override
		    public boolean isDisableImplicitGraphing() {
			return pttRestrictions[7].isSelected();
		    }

		    @Override
		    public boolean isLimitTrigonometric() {
			return pttRestrictions[8].isSelected();
		    }

		    @Override
		    public boolean isDisableLogbx() {
			// Slot 9 holds the "RestrictLogxSum" checkbox.
			return pttRestrictions[PTT_RESTRICTED_LOGBASEB].isSelected();
		    }

		    @Override
		    public boolean isDisablePolynomial() {
			// Slot 11 holds the "RestrictPolyRtSimulEq" checkbox; slots 10 and 12 are never read.
			return pttRestrictions[PTT_RESTRICTED_POLYROOTFINDER].isSelected();
		    }

		    @Override
		    public int getAngle() {
		    	// The combo's index is sent as is: 0 for Radian, 1 for Degree, 2 for Gradian.
		    	return angleFormat.getSelectedIndex();		    
		    }

		    @Override
		    public int getExamCode() {
			return 1; //always 1
		    }

		    @Override
		    public boolean isDisableCAS() {
		    	// Slots 13 to 16 hold DisableCAS, DisableExact, DisableNsolver and DisableSliders
		    	// in that order.
		    	return pttRestrictions[13].isSelected();
		    }

		    @Override
		    public boolean isDisableExact() {
		    	return pttRestrictions[14].isSelected();
		    }

		    @Override
		    public boolean isDisableNsolver() {
		    	return pttRestrictions[15].isSelected();
		    }

		    @Override
		    public boolean isDisableSliders() {
		    	return pttRestrictions[16].isSelected();
		    }

		};
		
		// All node threads share the one settings object built above.
		for (INodeID deviceID : devNodeList) {
			final ICommProxy commProxy = Network.getInstance().getCommproxy();
			sndClrThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						commProxy.sendEnterPTTCommand(deviceID, pttSettings, 0xDEADBEEF);
					} catch (Exception e) {
						LOGGER.log(Level.WARNING, "Manage Handhelds: sendEnterPTTCommand failed with commproxy call");
					}
				}
			}, "EnterPTTThread-ID" + deviceID.getIDDisplayString());
			sndClrThread.start();
		}
		return 1;
	}

	private int sendExitPTTCommand() throws NodeCommException, NodeNotResponsiveException {
		
		Thread	sndClrThread = null;	 
		final INodeID  devNodeList[] = Network.getInstance().getCommproxy().getConnectedNodes();

		LOGGER.log(Level.INFO, "Sending Exit PTT Command...");
		// Each node gets its own thread calling sendLeavePTTCommand; failures are only logged.
		for (INodeID deviceID : devNodeList) {
			final ICommProxy commProxy = Network.getInstance().getCommproxy();
			sndClrThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						commProxy.sendLeavePTTCommand(deviceID);
					} catch (Exception e) {
						LOGGER.log(Level.WARNING, "Manage Handhelds: sendLeavePTTCommand failed with commproxy call");
					}
				}
			}, "ExitPTTThread-ID" + deviceID.getIDDisplayString());
			sndClrThread.start();
		}
		return 1;
	}



	private int sendSettingsCommand() throws NodeCommException, NodeNotResponsiveException {

		Thread	sndClrThread = null;	 
		final INodeID  devNodeList[] = Network.getInstance().getCommproxy().getConnectedNodes();
		// One Random serves all node threads; java.util.Random permits concurrent calls.
		final Random randGen = new Random();
		
		LOGGER.log(Level.INFO, "Sending Settings Command...");
		// Every getter draws a fresh value on each call, so nodes sharing this object can get
		// different settings. nextInt(n) yields 0 to n-1, so display digits range from 0 to 25 and
		// unit system is 0 or 1.
		final ISettings settings = new ISettings() {

			public int getVectorFormat() {
				return randGen.nextInt(3);
			}

			public int getUnitSystem() {
				return randGen.nextInt(2);
			}

			public int getExponentialFormat() {
				return randGen.nextInt(3);
			}

			public int getExactOrApproximate() {
				return randGen.nextInt(4);
			}

			public int getDisplayDigits() {
				return randGen.nextInt(26);
			}

			public int getComplexFormat() {
				return randGen.nextInt(3); 
			}

			public int getBase() {
				return randGen.nextInt(3);
			}

			public int getAngle() {
				return randGen.nextInt(3);
			}

			public int getCASAndExactMode() {
				return randGen.nextInt(3);
			}
		};

		for (INodeID deviceID : devNodeList) {
			final ICommProxy commProxy = Network.getInstance().getCommproxy();
			sndClrThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						commProxy.sendSettingsCommand(deviceID, settings);
					} catch (Exception e) {
						LOGGER.log(Level.WARNING, "Manage Handhelds: sendSettingsCommand failed with commproxy call");
					}
				}
			}, "SetSettingsThread-ID" + deviceID.getIDDisplayString());
			sndClrThread.start();
		}
		return 1;
	}

	private int sendTestErrCodesCommand() throws NodeCommException, NodeNotResponsiveException {

		Thread	sndClrThread = null;	 
		final INodeID  devNodeList[] = Network.getInstance().getCommproxy().getConnectedNodes();
		
		// reasonBox's list is rebuilt whenever the return code changes, so reasonIndx indexes the
		// reason array that matches returnIndx.
		final int returnIndx = returnBox.getSelectedIndex();
		final int reasonIndx = reasonBox.getSelectedIndex();
		final int reasCode;
		int retCode = RETURN_CODES[returnIndx];
		
		// Example: return index 1 and reason index 5 send 101 and 230; with the end checkbox
		// checked the same choices send 0 and 0.
		if (endTestCodesCheckbox.isSelected()) {
			retCode = 0;
			reasCode = 0;
		}
		else if (returnIndx == 0) {
			reasCode = SUCCESSS_REASON_CODES[reasonIndx];
			LOGGER.log(Level.INFO, "Manage Handhelds: Send Test Codes Command.  Return Code: " + RETURN_STR[returnIndx] + " Reason: " + SUCCESS_REASONS[reasonIndx]);
		} else {
			reasCode = FAILURE_REASON_CODES[reasonIndx];
			LOGGER.log(Level.INFO, "Manage Handhelds: Send Test Codes Command.  Return Code: " + RETURN_STR[returnIndx] + " Reason: " + FAILURE_REASONS[reasonIndx]);
		}

		for (INodeID deviceID : devNodeList) {
			final ICommProxy commProxy = Network.getInstance().getCommproxy();
			// retCode may be reassigned above, so it is not effectively final and the Runnable
			// needs this copy; reasCode is assigned once on each branch and can be captured
			// directly.
			final int retCode1 = retCode;
			sndClrThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						commProxy.sendTestErrCodesCommand(deviceID, retCode1, reasCode);
					} catch (Exception e) {
						LOGGER.log(Level.WARNING, "Manage Handhelds: sendTestErrCodesCommand failed with commproxy call");
					}
				}
			}, "TestErrCodesThread-ID" + deviceID.getIDDisplayString());
			sndClrThread.start();
		}
		return 1;
	}

	/**
	 * Wraps each button action as a pre-check, a command switch and a post step; subclasses supply
	 * the two hooks.
	 */
	abstract class AbstractManageHHButtonData implements ActionListener {
		protected int command;

		public AbstractManageHHButtonData(final int command) {
			this.command = command;
		}

		public abstract boolean preActionHandler();

		public abstract void postActionHandler();

		@Override
		public void actionPerformed(ActionEvent arg0) {

			// A false pre-check skips both the command and postActionHandler.
			if (!preActionHandler()) {
				return;
			}
			try {
				switch(command) {

				case 2:
					sendClearHandheldCommand();
					break;

				case 3 :
					LOGGER.log(Level.INFO, "Calling  sendEnterPTTCommand:");
					// Unchecking fires CheckBoxListener if the box was checked, which sets the
					// property to "false"; the setText covers the case where it was already
					// unchecked and no event fires.
					testRandCheckbox.setSelected(false);
					clrScratchButton.setText("Clear Scratchpad");
					sendEnterPTTCommand();
					break;

				case 4 :
					testRandCheckbox.setSelected(false);
					clrScratchButton.setText("Clear Scratchpad");
					sendExitPTTCommand();
					break;

				case 5 :
					testRandCheckbox.setSelected(false);
					clrScratchButton.setText("Clear Scratchpad");
					sendSettingsCommand();
					break;

				case 6 :
					testRandCheckbox.setSelected(false);
					clrScratchButton.setText("Clear Scratchpad");
					sendResetCommand();
					break;

				case 7 :
					testRandCheckbox.setSelected(false);
					clrScratchButton.setText("Clear Scratchpad");
					sendTestErrCodesCommand();
					break;

				// An unknown command number sends nothing, but postActionHandler still runs.
				default:
					break;
				}

			} catch (NodeCommException e1) {
				// Only exceptions thrown on this thread reach here, such as from fetching the node
				// list; failures in per-node threads are logged inside those threads.
				LOGGER.log(Level.WARNING, "Manage Handhelds: " + NodeCommException.class.getName() + " failed.");
			} catch (NodeNotResponsiveException e2) {
				LOGGER.log(Level.WARNING, "Manage Handhelds: " + NodeNotResponsiveException.class.getName() + " failed.");
			}
			// Runs after the command whether it finished or one of the two exceptions was caught.
			postActionHandler();
		}

	}

	/**
	 * Always lets the command run and does nothing afterwards.
	 */
	class manageHHButtonActionListener extends AbstractManageHHButtonData {
		public manageHHButtonActionListener(final int command) {
			super(command);
		}
		@Override
		public boolean preActionHandler() {
			return true;
		}
		@Override
		public void postActionHandler() {
		}
	}
	
	
	/**
	 * Listens on returnBox and refills reasonBox so that the reason list matches the chosen return
	 * code.
	 */
	class manageHHComboxData implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			final JComboBox<?> cb =(JComboBox<?>)e.getSource();
			final DefaultComboBoxModel<String>  mod;
			String[]  tmpList;
			final int ix = cb.getSelectedIndex();
		
			tmpList=null;
			mod  = (DefaultComboBoxModel) reasonBox.getModel();
			// The same model is emptied and refilled in place, so reasonBox keeps its model
			// object.
			mod.removeAllElements();
			
			// Index 0 selects the success reasons and index 1 the failure reasons, matching
			// RETURN_STR's order.
			if (ix == 0) {
				tmpList = SUCCESS_REASONS;
			}
			else if (ix == 1) {
				tmpList = FAILURE_REASONS;
			} 
			for (String reason : tmpList) {
				// DefaultComboBoxModel selects the first element added to an empty model, so the
				// reason selection lands on index 0 of the new list.
				mod.addElement(reason);
			}
			reasonBox.setModel(mod);
		}
	}
	
	class CheckBoxListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			ItemSelectable source = e.getItemSelectable();

			// Only the random-data checkbox is handled; events from other sources are ignored.
			if (testRandCheckbox.equals(source)) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// Selecting sets the property to "true" and relabels the clear button
					// "Generate Random Data"; deselecting reverses both.
					System.setProperty("managehandheld.dbgtk.testRandomData", "true");
					clrScratchButton.setText("Generate Random Data");
				} else {
					System.setProperty("managehandheld.dbgtk.testRandomData", "false");
					clrScratchButton.setText("Clear Scratchpad");
				}
			}
		}
	}
}
