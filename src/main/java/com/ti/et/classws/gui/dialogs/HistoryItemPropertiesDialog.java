package com.ti.et.classws.gui.dialogs;

import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.host.model.queue.ClassQueueHistoryElement;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal dialog with the properties of one event of the class history: its kind, class, file,
 * portfolio and state.
 */
public class HistoryItemPropertiesDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * No owner window is given, so getOwner() is not a shown window and the dialog is placed in
	 * the middle of the screen.
	 */
	public HistoryItemPropertiesDialog(ClassQueueHistoryElement element) {
		setTitle(MessageUtils.lookupMessage("dialog.historyItemProperties.title"));
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// Zero rows lets the grid grow as rows are added; two columns, label then value, with 10
		// px between columns and 4 px between rows.
		JPanel grid = new JPanel(new GridLayout(0, 2, 10, 4));
		grid.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// The event type and participant list are used without a null check and must be set; the
		// class, file and portfolio may be missing and then show an empty cell.
		addRow(grid, "dialog.historyItemProperties.type", element.getClassRecordEventType().name());
		addRow(grid, "dialog.historyItemProperties.class",
				element.getClassPeriod() == null ? "" : element.getClassPeriod().getNameString());
		addRow(grid, "dialog.historyItemProperties.file",
				element.getPrimaryFileName() == null ? "" : element.getPrimaryFileName());
		addRow(grid, "dialog.historyItemProperties.portfolio",
				element.getPortfolioName() == null ? "" : element.getPortfolioName());
		addRow(grid, "dialog.historyItemProperties.participants", Integer.toString(element.getParticipants().size()));
		// The state is shown as its raw number.
		addRow(grid, "dialog.historyItemProperties.state", Integer.toString(element.getState()));

		JButton okButton = new JButton(MessageUtils.lookupMessage("dialog.button.ok"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(grid, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Adds a label and a value; the grid fills row by row, so each call makes exactly one row.
	 */
	private static void addRow(JPanel grid, String labelKey, String value) {
		grid.add(new JLabel(MessageUtils.lookupMessage(labelKey)));
		grid.add(new JLabel(value));
	}
}
