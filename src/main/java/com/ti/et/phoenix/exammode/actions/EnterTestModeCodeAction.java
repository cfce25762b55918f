/*
 * Menu action that opens the exam-mode dialog on the page for entering a test-mode code, enabled
 * only while test mode is off and kept in step through TestModeController events.
 */
package com.ti.et.phoenix.exammode.actions;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.app.managehh.gui.EnterPTTCodePage;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.exammode.gui.ExamModeDialog;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Logger;

public class EnterTestModeCodeAction extends MasterBaseAbstractAction implements PropertyChangeListener {
	private static final long serialVersionUID = 1L;

	private static final Logger LOG =
			Logger.getLogger(EnterTestModeCodeAction.class.getName());

	public EnterTestModeCodeAction(Application app, String key) {
		super(app.getResourceManager(), key);
		TestModeController.getInstance().addPropertyChangeListener(this);
		setEnabled(!TestModeController.getInstance().isTestModeEnabled());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		LOG.info("action Enter Test Mode Code selected ");

		// If the dialog is already open, the click does nothing, so whatever page it shows stays
		// in place.
		if (!ExamModeDialog.isOpen()) {
			ExamModeDialog dialog = ExamModeDialog.getInstance();
			dialog.setPage(new EnterPTTCodePage());
			dialog.showDialog();
		}
	}

	@Override
	public boolean isEnabled() {
		// Combines the stored flag with the dialog state, so the action reads as disabled while
		// any exam-mode page is showing.
		return super.isEnabled() && !ExamModeDialog.isOpen();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// A true new value means test mode just started, which disables this action.
		setEnabled(!(boolean) evt.getNewValue());
	}
}
