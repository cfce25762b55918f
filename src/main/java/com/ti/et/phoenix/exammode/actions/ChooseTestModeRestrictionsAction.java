/*
 * Menu action that opens the exam-mode dialog on the press-to-test restrictions page, and is
 * usable only while test mode is off. The constructor registers with the TestModeController
 * singleton and seeds its enabled flag from it. After that, propertyChange keeps the flag the
 * inverse of the test-mode state.
 */
package com.ti.et.phoenix.exammode.actions;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.app.managehh.gui.PressToTestPage;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.exammode.gui.ExamModeDialog;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ChooseTestModeRestrictionsAction extends MasterBaseAbstractAction implements PropertyChangeListener {
	private static final long serialVersionUID = 202159454235416120L;

	private final static Logger LOG =
			Logger.getLogger(ChooseTestModeRestrictionsAction.class.getName());

	public ChooseTestModeRestrictionsAction(Application app, String key) {
		super(app.getResourceManager(), key);
		TestModeController.getInstance().addPropertyChangeListener(this);
		// The listener only reports later changes, so the current state has to be read once here.
		setEnabled(!TestModeController.getInstance().isTestModeEnabled());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		LOG.info(" action Choose Test Mode Restrictions selected ");
		LOG.log(Level.FINE, "EnterPTTAction");

		if (!ExamModeDialog.isOpen()) {
			ExamModeDialog dialog = ExamModeDialog.getInstance();
			dialog.setPage(new PressToTestPage());
			dialog.showDialog();
		}
	}

	@Override
	public boolean isEnabled() {
		// Also reports disabled while the shared ExamModeDialog is open, so no second page
		// replaces the one shown; the stored enabled flag is left unchanged.
		return super.isEnabled() && !ExamModeDialog.isOpen();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Casts the new value to boolean, as the controller's "TestModeEnabled" event carries;
		// true (test mode on) disables the action.
		setEnabled(!(boolean) evt.getNewValue());
	}
}
