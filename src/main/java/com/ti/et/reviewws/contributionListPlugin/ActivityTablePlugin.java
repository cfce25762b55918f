package com.ti.et.reviewws.contributionListPlugin;

import com.ti.education.nspirejdk.IPlugIn;
import com.ti.et.assessment.Participant;
import com.ti.et.reviewws.ActivityDocumentModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Plug-in that lists, as a table, every answer the students give during the class activity:
 * question, student, answer and whether it was changed or submitted.
 */
public class ActivityTablePlugin extends AbstractTableModel implements IPlugIn, ActivityDocumentModel.ResponseListener {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "Question", "Student", "Answer", "Changed" };

	/**
	 * Rows are touched only on the event thread (added in invokeLater, read by the table), so no
	 * lock is used.
	 */
	private final List<Object[]> rows = new ArrayList<Object[]>();

	/**
	 * Starts listing the answers.
	 */
	public void init() {
		ActivityDocumentModel.addResponseListener(this);
	}

	public void responseAdded(final String questionId, final Participant participant, final String answer,
			final boolean changed) {
		// May be called from any thread. The row and its table event are posted together on the
		// event thread; the participant must not be null, and its name is read when the row is
		// added.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				rows.add(new Object[] { questionId, participant.getDisplayableName(), answer, Boolean.valueOf(changed) });
				fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
			}
		});
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int column) {
		// An index outside 0..3 throws.
		return COLUMNS[column];
	}

	public Object getValueAt(int row, int column) {
		return rows.get(row)[column];
	}
}
