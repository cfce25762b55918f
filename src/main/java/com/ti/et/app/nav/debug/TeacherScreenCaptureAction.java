/*
 * Opens a teacher screen capture window for the current class session after three checks: a
 * current session exists, the roster has a teacher, and that teacher has a user session in it.
 * Each failed check stops the action with a distinct number of beeps: one, two or three.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.host.model.roster.Teacher;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.integration.NavCompLocator;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

public class TeacherScreenCaptureAction extends AbstractAction {

	private static final long	serialVersionUID	= 1L;

	public TeacherScreenCaptureAction() {
		super("Teacher Screen Capture");
	}
	
	public void actionPerformed(ActionEvent event) {
		ClassSession current = ClassSession.getCurrent();
		if (current == null) {
			beep();
			return;
		}
		
		// The window is built before the teacher checks; if any check fails, it is simply never
		// shown.
		final JDialog window = new JDialog( NavCompLocator.getInstance().getAppUtils().getAppFrame(), MessageUtils.lookupMessage("teacherScreen.Title"));
		window.setResizable(false);
		window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		window.getContentPane().setLayout(new BorderLayout());

		Teacher teacher = NavCompLocator.getInstance().getHostModelManager().getRoster().getTeacher();
		if (teacher == null) {
			beep();
			beep();
			return;
		}

		if (current.findUserSession(teacher.getUserInfo()) == null) {
			beep();
			beep();
			beep();
			return;
		}

		window.pack();
		window.setLocationRelativeTo(window.getParent());
		window.setVisible(true);
	}
	
	/**
	 * Sleeps 200 ms after each beep, ignoring interruption.
	 */
	private static void beep() {
		Toolkit.getDefaultToolkit().beep();
		try {
			Thread.sleep(200); // keep consecutive beeps distinguishable
		} catch (InterruptedException e) {}
	}
	
}
