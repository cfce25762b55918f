package com.ti.et.classws.gui;

import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.et.phoenix.app.IApplication;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Status bar panel that shows how many students of the running class are logged in, e.g. "3/25".
 */
public class StudentsLoggedPanel extends JPanel implements ClassSession.Listener {

	private static final long serialVersionUID = 1L;

	private final JLabel label = new JLabel();

	private boolean listening;

	public StudentsLoggedPanel() {
		setOpaque(false);
		add(label);
		update();
	}

	/**
	 * Starts following the class sessions, so the count stays up to date.
	 *
	 * @param app the application whose status bar holds the panel
	 */
	public void initListeners(IApplication app) {
		// Registers only once, however often this is called.
		if (!listening) {
			listening = true;
			ClassSession.addListener(this);
		}
		update();
	}

	/**
	 * @return the text shown: "logged in/students", or "" when no class is running
	 */
	static String countText(ClassSession session) {
		if (session == null) {
			return "";
		}
		// A session without a period counts 0 students, e.g. "3/0".
		int students = session.getPeriod() == null ? 0 : session.getPeriod().getStudents().size();
		// The first number counts all user sessions of the class, e.g. 3 of 25 students gives
		// "3/25".
		return session.getUserSessions().size() + "/" + students;
	}

	private void update() {
		// The label is changed on the Swing event thread, whichever thread calls.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				String text = countText(ClassSession.getCurrent());
				label.setText(text);
				// There is no tooltip when no class is running.
				label.setToolTipText(text.length() == 0 ? null : MessageUtils.lookupMessage("statusBar.studentsLogged.tooltip"));
			}
		});
	}

	public void open(ClassPeriod classPeriod) {
		update();
	}

	public void close() {
		update();
	}

	public void closed() {
		update();
	}

	public void addUserSession(UserSession userSession) {
		update();
	}

	public void removeUserSession(UserSession userSession) {
		update();
	}
}
