/*
 * Menu action for one predefined exam configuration, which opens the exam-mode dialog on a
 * restrictions page filled from the given press-to-test settings. Like the other entry actions, it
 * listens to TestModeController so that it is enabled only while test mode is off and no exam-mode
 * dialog is open.
 */
package com.ti.et.phoenix.exammode.actions;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.app.managehh.gui.PressToTestRestrictionsPage;
import com.ti.et.app.managehh.utils.PressToTestSettingsHH;
import com.ti.et.education.commproxy.IPressToTestSettings;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.exammode.gui.ExamModeDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Logger;

public class PredefinedExamCodesAction extends MasterBaseAbstractAction implements ActionListener, PropertyChangeListener {
	private static final long serialVersionUID = 1L;

	private final static Logger LOG =
			Logger.getLogger(PredefinedExamCodesAction.class.getName());

	private final IPressToTestSettings ptt;
	private final String nameConfig;

	/**
	 * Unlike the other exam-mode actions, it passes no resource manager or key to the superclass
	 * constructor; nameConfig is used only in the log line.
	 */
	public PredefinedExamCodesAction(String nameConfig, PressToTestSettingsHH ptt) {
		TestModeController.getInstance().addPropertyChangeListener(this);
		setEnabled(!TestModeController.getInstance().isTestModeEnabled());
		this.ptt = ptt;
		this.nameConfig = nameConfig;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		LOG.info(" Predefined Exam Codes Action, selected: " + nameConfig);

		if (!ExamModeDialog.isOpen()) {
			ExamModeDialog dialog = ExamModeDialog.getInstance();
			PressToTestRestrictionsPage ptr = new PressToTestRestrictionsPage(ptt);
			// Flags the page as opened from the menu with preset settings rather than a typed
			// code.
			ptr.setAdminCodeFromMenu(true);
			dialog.setPage(ptr);
			dialog.showDialog();
		}
	}

	@Override
	public boolean isEnabled() {
		// Reads as disabled while the shared dialog is open, whatever the stored flag says.
		return super.isEnabled() && !ExamModeDialog.isOpen();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// True (test mode on) disables, false re-enables.
		setEnabled(!(boolean) evt.getNewValue());
	}
}
