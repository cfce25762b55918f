/*
 * Resets the stored passwords of the selected students after the user confirms a warning dialog.
 * When a class is open, only students without a user session in it are reset; when no class is
 * open, every selected student is reset. updateEnableState follows the same rule. It enables the
 * action for a person selection only if no class is open or at least one selected student would be
 * reset.
 */
package com.ti.et.app.nav.actions;

import com.ti.eps.nav.host.gui.selection.PersonSelection;
import com.ti.eps.nav.host.gui.selection.Selection;
import com.ti.eps.nav.host.model.roster.Student;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.app.nav.NavigatorBaseAbstractAction;
import com.ti.et.classws.ClassApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ResetStudentPasswordsAction extends NavigatorBaseAbstractAction {

	private IResourceManagement mResourceManager;
	private ClassApplication mClassApp;
	private static final long serialVersionUID = 1L;

	public ResetStudentPasswordsAction(IResourceManagement resourceManager,
			String defaultResourcePath) {
		super(resourceManager, defaultResourcePath);
		mResourceManager = resourceManager;
	}

	public void actionPerformed(ActionEvent evt) {

		// The delegate is looked up on each invocation to get the main frame that parents the
		// dialog.
		mClassApp = (ClassApplication) Application.getINSTANCE()
				.getAppDelegateManager().getDelegate("classroom");

		String title = mResourceManager.lookupMessage("warning.resetPasswordsConfirm.title");
		String text = mResourceManager.lookupMessage("warning.resetPasswordsConfirm.text");

		int result = JOptionPane.showConfirmDialog(mClassApp.getParentApp()
				.getMainFrame(), text, title,
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

		// Choosing Cancel or closing the dialog leaves all passwords unchanged.
		if (result == JOptionPane.OK_OPTION) {
			resetPasswords();
		}
	}

	/**
	 * Example: with three selected students and two of them in sessions, the action is enabled
	 * because the third has no session. With all three in sessions, it stays disabled.
	 */
	public void updateEnableState() {
		Selection currentSelection = NavCompLocator.getInstance()
				.getAppSelectionManager().getSelection();

		boolean enabled = false;
		boolean isObjectInstanceOfPeopleSelection;
		if (currentSelection != null) {
			isObjectInstanceOfPeopleSelection = (currentSelection instanceof PersonSelection);

			if (isObjectInstanceOfPeopleSelection) {
				ClassSession currentClass = ClassSession.getCurrent();
				if (currentClass != null) {
					PersonSelection peopleSelection = (PersonSelection) currentSelection;
					Student students[] = peopleSelection.getStudents();
					for (Student student : students) {
						UserSession s = currentClass.findUserSessionByUserName(student
								.getUserInfo().getUserName());
						if (s == null) {
							enabled = true;
							break;
						}
					}
				} else {
					// With no class open, no session lookup is done, so any person selection
					// enables the action, even one with no students.
					enabled = true;
				}
			}
		}

		this.setEnabled(enabled);
	}

	/**
	 * Reads the selection again instead of reusing the one checked by updateEnableState;
	 * selections that are not person selections are ignored.
	 */
	public void resetPasswords() {
		Selection currentSelection = NavCompLocator.getInstance()
				.getAppSelectionManager().getSelection();

		boolean isObjectInstanceOfPeopleSelection;
		if (currentSelection != null) {
			isObjectInstanceOfPeopleSelection = (currentSelection instanceof PersonSelection);
			if (isObjectInstanceOfPeopleSelection) {
				ClassSession currentClass = ClassSession.getCurrent();
				PersonSelection peopleSelection = (PersonSelection) currentSelection;
				Student students[] = peopleSelection.getStudents();

				for (Student student : students) {

					UserSession s = null;
					if (currentClass != null) {
						s = currentClass.findUserSessionByUserName(student
								.getUserInfo().getUserName());
					}
					if (s == null) {
						// Sets the stored cipher text to the empty string. Students found in a
						// session keep their cipher text.
						student.getUserInfo().setPasswordCipherText("");
					}
				}
			}
		}
	}

}
