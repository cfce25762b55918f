package com.ti.et.classws.gui.dialogs;

import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.host.model.queue.ClassQueueHistoryElement;
import com.ti.eps.nav.host.model.roster.Person;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Modal dialog that shows, for each participant of a class event, how far the event got for
 * them.
 */
public class ClassEventDataViewer extends JDialog {

	private static final long serialVersionUID = 1L;

	public ClassEventDataViewer(JFrame owner, ClassQueueHistoryElement element) {
		// The third argument makes the dialog modal, so showing it blocks the caller until it is
		// disposed.
		super(owner, MessageUtils.lookupMessage("dialog.classEventData.title"), true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JTable table = new JTable(new StatusModel(element));
		JButton closeButton = new JButton(MessageUtils.lookupMessage("dialog.button.ok"));
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(closeButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * @return the message key of a participant's status: 0 waiting, 1 done, -1 failed, anything
	 *         else not concerned
	 */
	static String statusKey(int status) {
		// Only 0, 1 and -1 have their own messages; any other code, e.g. 2 or -5, shows the "none"
		// status.
		switch (status) {
		case 0:
			return "dialog.classEventData.status.waiting";
		case 1:
			return "dialog.classEventData.status.done";
		case -1:
			return "dialog.classEventData.status.failed";
		default:
			return "dialog.classEventData.status.none";
		}
	}

	/**
	 * Two columns: the participant and their status.
	 */
	private static class StatusModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		private final List<Person> participants;
		private final ClassQueueHistoryElement element;

		StatusModel(ClassQueueHistoryElement element) {
			this.element = element;
			// The participant list is read once here; the row count and every cell are then taken
			// from that list.
			this.participants = element.getParticipants();
		}

		public int getRowCount() {
			return participants.size();
		}

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int column) {
			return MessageUtils.lookupMessage(column == 0 ? "dialog.classEventData.participant"
					: "dialog.classEventData.status");
		}

		public Object getValueAt(int row, int column) {
			Person p = participants.get(row);
			if (column == 0) {
				// The participant column shows the person's toString().
				return p.toString();
			}
			// A participant without user info is looked up with a null user name; the status shown
			// is whatever getUserStatus gives for null.
			String userName = p.getUserInfo() == null ? null : p.getUserInfo().getUserName();
			return MessageUtils.lookupMessage(statusKey(element.getUserStatus(userName)));
		}
	}
}
