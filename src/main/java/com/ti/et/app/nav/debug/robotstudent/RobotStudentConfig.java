/*
 * A dialog that starts, changes, stops and resets a robot student command on every node connected
 * through the network comm proxy. Each command button gets a subclass of RobotButtonData. Its
 * preActionHandler updates the buttons and the static running flag, then returns whether to send.
 * If it returns true, actionPerformed sends that listener's command code and timeout to each
 * connected node, one thread per node. The running flag and the chosen timeout are static, so a
 * newly opened dialog picks up the state left by the last one.
 */
package com.ti.et.app.nav.debug.robotstudent;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.phoenix.network.Network;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class RobotStudentConfig extends JDialog {
	private static final Logger LOGGER = Logger.getLogger(RobotStudentConfig.class.getName());
	private static final int DEFAULT_TIMEOUT = 500;

    private JSpinner timeSpinner;
    private JButton doneButton;
    private JButton resetButton;
    private JButton startButton;
    private JButton stopButton;
    private JRadioButton runRadioButton;
    /**
     * Shared by every instance of the dialog. The constructor reads it to choose which buttons
     * start enabled, so reopening the dialog while running shows Start disabled and Stop enabled.
     */
    private static boolean isRunning = false;
    /**
     * Last timeout chosen with Start or Change, in the spinner's units. The constructor loads it
     * back into the spinner.
     */
    private static int timeout = DEFAULT_TIMEOUT;


	private static final long serialVersionUID = 1L;

	/**
	 * Standalone launch of the dialog. Any exception thrown while building it is only logged at
	 * FINE.
	 */
	public static void main(final String[] args) {
		try {
			final RobotStudentConfig dialog = new RobotStudentConfig();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (final Exception e) {
			LOGGER.log(Level.FINE, e.getMessage(), e);
		}
	}

	public RobotStudentConfig() {

		// Document-modal: while the dialog is open it blocks input to the other windows of its
		// document.
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        setResizable(false);
		setTitle("Student Robot Configuration");
		setBounds(100, 100, 253, 170);
		getContentPane().setLayout(new BorderLayout());
		final JPanel panel = new JPanel();
		getContentPane().add(panel, BorderLayout.CENTER);
		// 26 columns and 16 rows that alternate between a gap and a default-sized cell. Components
		// are placed at even indices, so they always land in content cells. For example, "4, 2" is
		// the second content column of the first content row.
		panel.setLayout(new FormLayout(new ColumnSpec[] {
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,}, new RowSpec[] {
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,}));
		
		startButton = new JButton("Start");
		// The integer given to each listener is the command code sent to the devices: Start 0,
		// Stop 1, Change 2, Reset 3.
		startButton.addActionListener(new RobotButtonStartActionListener(0));
		panel.add(startButton, "4, 2");
		
		timeSpinner = new JSpinner();
		// Range 100 to 1000 in steps of 100, starting at 500. All values are ints, so the later
		// (Integer) casts of getValue hold.
		timeSpinner.setModel(new SpinnerNumberModel(DEFAULT_TIMEOUT, 100, 1000, 100));
		panel.add(timeSpinner, "6, 2");
		
		final JLabel label1 = new JLabel();
		label1.setText(" ms.");
		panel.add(label1, "8, 2, default, center");
		
        final JButton autoButton = new JButton("Change");
        autoButton.addActionListener(new RobotButtonChangeActionListener(2));
        panel.add(autoButton, "4, 4");
		
		stopButton = new JButton("Stop");
		stopButton.addActionListener(new RobotButtonStopActionListener(1));
		panel.add(stopButton, "4, 6, default, center");
		
        runRadioButton = new JRadioButton("Running");
        runRadioButton.setEnabled(false);
		panel.add(runRadioButton, "8, 6");
        
        // The separator spans ten columns from column 2 on row 8, under the command controls.
        panel.add(new JSeparator(), "2, 8, 10, 1");
		final JPanel panel2 = new JPanel();
		panel2.setLayout(new FlowLayout(FlowLayout.TRAILING));
		getContentPane().add(panel2, BorderLayout.SOUTH);
		resetButton = new JButton("RESET");
		resetButton.addActionListener(new RobotButtonResetActionListener(3));
		panel2.add(resetButton);
        
		doneButton = new JButton("Done");
		doneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Handle close button
                if (e.getActionCommand().equals("Cancel")) {
                    // The action command is set to "Cancel" below, so pressing Done always reaches
                    // this dispose.
                    dispose();
                }
            }

        });
		doneButton.setActionCommand("Cancel");
        // As the default button, Done is triggered by Enter, which closes the dialog.
        getRootPane().setDefaultButton(doneButton);
		panel2.add(doneButton);

		// Restores the button state from the static flag, so this dialog matches a robot run
		// started from an earlier one.
		if (isRobotStudentRunning()) {
		    resetButton.setEnabled(false);
		    runRadioButton.setSelected(true);
    		startButton.setEnabled(false);
            stopButton.setEnabled(true);
		} else {
		    stopButton.setEnabled(false);
		}
		
		// Overrides the model's initial 500 with the remembered timeout.
		timeSpinner.setValue(timeout);
	}
	
	public static final boolean isRobotStudentRunning() {
        return isRunning;
    }
    
	/**
	 * Flips the flag rather than setting it. Every listener checks isRobotStudentRunning first, so
	 * Start only moves it to true and Stop only to false.
	 */
	public static final void toggleRobotStudentRunning() {
        isRunning = !isRunning;
    }
    
    public static void saveTimeout(int newTimeout) {
	   timeout = newTimeout;
	}

    // This will always send the command to all devices.
    private void sendRobotStudentCommand(int cmd, long timeout) throws NodeCommException, NodeNotResponsiveException {
        // Sends the command to the devices.
        for (INodeID id: Network.getInstance().getCommproxy().getConnectedNodes()) {
            // Each node gets its own thread, so the send runs off the Swing event thread. A
            // failure on one device is logged inside that thread and does not stop the others.
            new RobotStudentCmdThread(id, cmd, timeout).start();
        }
    }

	
	/**
	 * Template for the command buttons. Subclasses decide in preActionHandler whether to send and
	 * update the UI. The base class then sends Command with timeout.
	 */
	abstract class RobotButtonData implements ActionListener {
	    protected int Command;
	    /**
	     * Stays 0 unless a subclass sets it. Only Start and Change do, so Stop and Reset send a
	     * timeout of 0.
	     */
	    protected int timeout = 0;

        public RobotButtonData(int cmd) {
            Command = cmd;
        }

        /**
	     * @return true if the action was handled.
	     */
	    abstract boolean preActionHandler();
	    
	    /**
	     * Runs after the send attempt, even when the send threw one of the caught exceptions. The
	     * default does nothing.
	     */
	    void postActionHandler() {
	    }

        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {

            // A false return skips both the send and postActionHandler. For example, pressing
            // Start while already running does nothing.
            if (preActionHandler()) {
                try {
                    sendRobotStudentCommand(Command, timeout);
                } catch (NodeCommException e1) {
                    LOGGER.log(Level.FINE, e1.getMessage(), e1);
                } catch (NodeNotResponsiveException e1) {
                    LOGGER.log(Level.FINE, e1.getMessage(), e1);
                }
                postActionHandler();
            }
        }
	}
	
	class RobotButtonStartActionListener extends RobotButtonData {

        public RobotButtonStartActionListener(int cmd) {
            super(cmd);
        }

        /**
         * Acts only when stopped. It marks the robot as running, locks out Start and Reset, and
         * captures the timeout to send.
         */
        boolean preActionHandler() {
            boolean actionHandled = false;
            
            if (!isRobotStudentRunning()) {
                toggleRobotStudentRunning();

                resetButton.setEnabled(false);
                startButton.setEnabled(false);
                stopButton.setEnabled(true);
                runRadioButton.setSelected(true);
                // The spinner value is read at press time. For example, 300 is both sent with
                // command 0 and saved for later dialogs.
                timeout = (Integer)timeSpinner.getValue();
                RobotStudentConfig.saveTimeout(timeout);
                
                actionHandled = true;
            }
            return actionHandled;
        }
	}

	class RobotButtonStopActionListener extends RobotButtonData {

	    public RobotButtonStopActionListener(int cmd) {
	        super(cmd);
	    }

	    /**
	     * Acts only while running. It clears the flag and re-enables Start and Reset; command 1 is
	     * then sent with timeout 0.
	     */
	    public boolean preActionHandler() {
            boolean actionHandled = false;
            
	        if (isRobotStudentRunning()) {
	            toggleRobotStudentRunning();

	            stopButton.setEnabled(false);
	            resetButton.setEnabled(true);
	            startButton.setEnabled(true);
	            runRadioButton.setSelected(false);
	            
	            actionHandled = true;
	        }
            return actionHandled;
	    }
	}

    class RobotButtonChangeActionListener extends RobotButtonData {

        public RobotButtonChangeActionListener(int cmd) {
            super(cmd);
        }

        /**
         * Always returns true, so Change resends command 2 with the current spinner value. If the
         * robot was stopped, it also switches the UI and the flag to running.
         */
        public boolean preActionHandler() {
            // Always save the values from the UI to the internal timeout variable.
            timeout = (Integer)timeSpinner.getValue();
            RobotStudentConfig.saveTimeout(timeout);

            if (!isRobotStudentRunning()) {
                runRadioButton.setSelected(true);
                resetButton.setEnabled(false);
                stopButton.setEnabled(true);
                startButton.setEnabled(false);
                toggleRobotStudentRunning();
            }
            
            return true; // Always send the command to the devices.
        }
    }
    
    
    class RobotButtonResetActionListener extends RobotButtonData {
        public RobotButtonResetActionListener(int cmd) {
            super(cmd);
        }

        /**
         * Acts only when stopped, resetting the spinner to 500 before command 3 is sent. It does
         * not call saveTimeout, so a later dialog still opens with the last Start or Change value.
         */
        public boolean preActionHandler() {
            boolean actionHandled = false;
            if (!isRobotStudentRunning()) {
                timeSpinner.setValue(DEFAULT_TIMEOUT);
                actionHandled = true;
            }
            return actionHandled;
        }
    }

    
    /**
     * Carries one device, command and timeout, and performs a single send when started.
     */
    private class RobotStudentCmdThread extends Thread {
        private INodeID deviceID;
        private int cmd;
        private long timeout;
        /**
         * Resolved when the thread object is built, which happens on the event thread in
         * sendRobotStudentCommand, not when run executes.
         */
        final ICommProxy commProxy = Network.getInstance().getCommproxy();
        
        public RobotStudentCmdThread(INodeID deviceID, int cmd, long timeout) {
            this.deviceID = deviceID;
            this.cmd = cmd;
            this.timeout = timeout;
        }
        
        public void run() {
            try {
                // Any exception is logged at FINE and dropped. The dialog does not learn whether a
                // device received the command.
                commProxy.sendRobotStudentCommand(deviceID, cmd, timeout);
            } catch (Exception e) {
                LOGGER.log(Level.FINE, e.getMessage(), e);
            }
        }

    }

}
