package com.ti.et.classws.gui.dialogs;

import com.ti.eps.nav.host.MessageUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The window where errors of the class network are shown to the teacher, one line each.
 */
public class ErrorStatusDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JTextArea errors = new JTextArea(10, 50);

	public ErrorStatusDialog() {
		setTitle(MessageUtils.lookupMessage("dialog.errorStatus.title"));
		// Not modal, so the teacher can keep working while errors are shown.
		setModal(false);
		// Closing only hides the dialog, as the close button does, so the error lines are kept
		// until Clear is pressed.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		errors.setEditable(false);
		errors.setLineWrap(true);
		errors.setWrapStyleWord(true);

		JButton clearButton = new JButton(MessageUtils.lookupMessage("dialog.errorStatus.clear"));
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				errors.setText("");
			}
		});
		JButton closeButton = new JButton(MessageUtils.lookupMessage("dialog.errorStatus.close"));
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(clearButton);
		buttons.add(closeButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(errors), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}
}
