/*
 * Shows a modal dialog that wraps a participant picker panel above an OK/Cancel bar and reports
 * whether the user confirmed. The constructors build the content, which creates the picker panel,
 * bind Escape to closing, then size and center the dialog. Callers then call showDialog, which
 * blocks until the dialog is disposed. After that they read the selection through the getters,
 * which delegate to the same picker panel.
 */
package com.ti.et.app.nav.debug;

import com.jgoodies.forms.factories.ButtonBarFactory;
import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.host.gui.utilities.JTIButton;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.et.classws.gui.dialogs.ParticipantPickerPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * JDialog used to display the ParticipantPickerPanel.
 */
public class SelectParticipantsDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Set to true only by the OK button; Cancel, Escape and closing the window all leave it false.
	 */
	private boolean isOK = false;

	/**
	 * Assigned in makeContentPane during construction, so the getters read the same panel the user
	 * interacted with.
	 */
	private ParticipantPickerPanel participantPickerPanel = null;

	public SelectParticipantsDialog(JFrame frame, ClassPeriod period, Person[] students) {
		super(frame, MessageUtils.lookupMessage("selectParticipantsDialog.title"), true);
		initDialog(frame, period, students);
	}

	public SelectParticipantsDialog(JDialog dialog, ClassPeriod period, Person[] students) {
		super(dialog, MessageUtils.lookupMessage("selectParticipantsDialog.title"), true);
		initDialog(dialog, period, students);
	}
	
	/**
	 * Shared by both constructors; comp is used only to center the dialog over its owner.
	 */
	private void initDialog(Component comp, ClassPeriod period, Person[] students) {
		setContentPane(makeContentPane(period, students));
		setResizable(false);

		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		AbstractAction escapeAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent event) {
				SelectParticipantsDialog.this.dispose();
			}
		};
		
		// WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog while any child component has focus,
		// not just the root pane.
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
		
		setSize(580, 340);
		setLocationRelativeTo(comp);
	}

	/**
	 * The super constructors pass true for modal, so setVisible blocks until dispose runs, and
	 * isOK then holds the outcome of this showing.
	 */
	public boolean showDialog() {
		super.setVisible(true);
		return isOK;
	}

	public Person[] getStudentSelection() {
		return participantPickerPanel.getPersonSelection();
	}
	
	public Person[] getBiasedStudentSelection(ClassSession session) {
		return participantPickerPanel.getBiasedPersonSelection(session);
	}

	/**
	 * buttonPrefix doubles as the message key prefix and the action command, which actionPerformed
	 * compares against to tell OK from Cancel.
	 */
	private JButton makeButton(String buttonPrefix, ActionListener listener) {
		JButton button = new JTIButton(MessageUtils.lookupMessage(buttonPrefix + ".text"));
		button.setMnemonic(MessageUtils.lookupMnemonic(buttonPrefix + ".mnemonic"));
		button.setActionCommand(buttonPrefix);
		button.addActionListener(listener);
		return button;
	}

	private JPanel makeContentPane(ClassPeriod period, Person[] students) {
		JPanel northPanel = new JPanel();
		northPanel.setLayout(new BorderLayout(10, 5));
		northPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

		participantPickerPanel = new ParticipantPickerPanel(period, students, false, false);
		northPanel.add(participantPickerPanel, BorderLayout.CENTER);

		JButton okButton = makeButton("selectParticipantsDialog.button.ok", this);
		JButton cancelButton = makeButton("selectParticipantsDialog.button.cancel", this);

		JPanel buttonBar = ButtonBarFactory.buildOKCancelBar(okButton, cancelButton);
		northPanel.add(buttonBar, BorderLayout.SOUTH);
		// Makes Enter trigger OK from anywhere in the dialog.
		getRootPane().setDefaultButton(okButton);
		return northPanel;
	}

	public void actionPerformed(ActionEvent event) {
		String command = event.getActionCommand();
		// Commands other than the OK and Cancel prefixes are ignored and leave the dialog open.
		if ((command.equals("selectParticipantsDialog.button.ok")) || (command.equals("selectParticipantsDialog.button.cancel"))) {
			if (command.equals("selectParticipantsDialog.button.ok")) {
				isOK = true;
			}
			dispose();
		}
	}
	
	/**
	 * Return true if only logged in students are selected or candidates
	 */
	public boolean isLoggedInOnly() {
		// Guards the case where the picker panel has not been created.
		if (participantPickerPanel != null) {
			return participantPickerPanel.isLoggedInOnly();
		}
		return false;
	}
}
