package com.ti.et.classws.gui.dialogs;

import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.et.classws.gui.wizards.SimpleWizardPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;

/**
 * Lets the user pick participants of a class: the students of the class are listed and the ones
 * given at first are selected. Options may limit the pick to the students logged in to the
 * running class, and ask how many times an operation is repeated.
 */
public class ParticipantPickerPanel extends SimpleWizardPanel {

	private static final long serialVersionUID = 1L;

	private final List<Person> people = new ArrayList<Person>();
	private final JList<Person> list;
	private final JCheckBox loggedInOnlyBox;
	private final JCheckBox forceBox;
	private final JSpinner repeatSpinner;
	private final boolean showWorkAreaOnly;
	private String title = "";

	/**
	 * @param period the class whose students are listed; null for none
	 * @param selected the participants selected at first
	 * @param loggedInOnly true to keep at first only the students logged in to the class
	 * @param singleSelection true to allow only one participant to be picked
	 */
	public ParticipantPickerPanel(ClassPeriod period, Person[] selected, boolean loggedInOnly, boolean singleSelection) {
		// No force option, no repeat count, and not a screen capture.
		this(period, selected, loggedInOnly, singleSelection, false, false);
	}

	/**
	 * @param showForce true to offer sending to the picked students even when they are not logged in
	 * @param showRepeat true to ask how many times the operation is repeated
	 */
	public ParticipantPickerPanel(ClassPeriod period, Person[] selected, boolean loggedInOnly,
			boolean singleSelection, boolean showForce, boolean showRepeat) {
		this(period, selected, loggedInOnly, singleSelection, showForce, showRepeat, false);
	}

	/**
	 * Picks among the students of the running class, for a screen capture.
	 *
	 * @param showWorkAreaOnly true when the capture shows the work area only, not the full screen
	 */
	public ParticipantPickerPanel(boolean showWorkAreaOnly) {
		// Nothing is selected at first and "logged in only" starts checked.
		this(currentPeriod(), null, true, false, false, false, showWorkAreaOnly);
	}

	private ParticipantPickerPanel(ClassPeriod period, Person[] selected, boolean loggedInOnly,
			boolean singleSelection, boolean showForce, boolean showRepeat, boolean showWorkAreaOnly) {
		this.showWorkAreaOnly = showWorkAreaOnly;
		if (period != null) {
			// With no class the list is empty and canContinue() stays false.
			people.addAll(period.<Person>getStudents());
		}
		DefaultListModel<Person> model = new DefaultListModel<Person>();
		for (Person p : people) {
			model.addElement(p);
		}
		list = new JList<Person>(model);
		list.setSelectionMode(singleSelection ? ListSelectionModel.SINGLE_SELECTION
				: ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		if (selected != null) {
			List<Person> pre = Arrays.asList(selected);
			// Model index i is people index i, since the model was filled in the same order.
			// People given as selected who are not students of the class are not selected. In
			// single selection mode each addSelectionInterval replaces the last one, so only the
			// last match in list order stays selected.
			for (int i = 0; i < people.size(); i++) {
				if (pre.contains(people.get(i))) {
					list.addSelectionInterval(i, i);
				}
			}
		}

		loggedInOnlyBox = new JCheckBox(MessageUtils.lookupMessage("participantPicker.loggedInOnly.text"), loggedInOnly);
		// The force box has no text until setForceText is called. While it is hidden, checking it
		// has no effect on getBiasedPersonSelection.
		forceBox = new JCheckBox();
		forceBox.setVisible(showForce);
		// The count ranges from 1 to 1000 and starts at 1, so getRepeatCount gives 1 when the
		// spinner is not shown.
		repeatSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 1000, 1));

		JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT));
		options.add(loggedInOnlyBox);
		options.add(forceBox);
		if (showRepeat) {
			options.add(new JLabel(MessageUtils.lookupMessage("participantPicker.repeat.text")));
			options.add(repeatSpinner);
		}
		add(new JScrollPane(list), BorderLayout.CENTER);
		add(options, BorderLayout.SOUTH);
	}

	private static ClassPeriod currentPeriod() {
		ClassSession session = ClassSession.getCurrent();
		return session == null ? null : session.getPeriod();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * @param text the text of the option to send to students who are not logged in
	 */
	public void setForceText(String text) {
		forceBox.setText(text);
	}

	public boolean isLoggedInOnly() {
		return loggedInOnlyBox.isSelected();
	}

	/**
	 * @return true when a screen capture picked with this panel shows the work area only
	 */
	public boolean isShowWorkAreaOnly() {
		return showWorkAreaOnly;
	}

	/**
	 * @return how many times the operation is to be repeated (at least 1)
	 */
	public int getRepeatCount() {
		return ((Number) repeatSpinner.getValue()).intValue();
	}

	/**
	 * @return the participants the user selected
	 */
	public Person[] getPersonSelection() {
		List<Person> sel = list.getSelectedValuesList();
		return sel.toArray(new Person[sel.size()]);
	}

	/**
	 * The participants an operation goes to: the selected ones, or every listed one when none is
	 * selected. Unless sending is forced, "logged in only" keeps just the ones logged in to the
	 * session.
	 */
	public Person[] getBiasedPersonSelection(ClassSession session) {
		List<Person> chosen = new ArrayList<Person>(list.getSelectedValuesList());
		// No selection means the operation goes to everyone listed.
		if (chosen.isEmpty()) {
			chosen.addAll(people);
		}
		if (isLoggedInOnly() && !(forceBox.isVisible() && forceBox.isSelected())) {
			List<Person> loggedIn = new ArrayList<Person>();
			for (Person p : chosen) {
				// A student without user info, or any student when there is no session, counts as
				// not logged in. With "logged in only" and no session, the result is empty.
				if (session != null && p.getUserInfo() != null
						&& session.findUserSessionByUserName(p.getUserInfo().getUserName()) != null) {
					loggedIn.add(p);
				}
			}
			chosen = loggedIn;
		}
		return chosen.toArray(new Person[chosen.size()]);
	}

	public Object getResult() {
		// The plain selection, not the one filtered by getBiasedPersonSelection; empty when
		// nothing is selected.
		return getPersonSelection();
	}

	/**
	 * Going on needs someone to go to.
	 */
	public boolean canContinue() {
		// Only checks that the class has students, not that any are selected.
		return !people.isEmpty();
	}
}
