/*
 * Menu action that shows the confirmation dialog for leaving test mode, enabled exactly while test
 * mode is on, the mirror of the other exam-mode actions.
 */
package com.ti.et.phoenix.exammode.actions;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.exammode.gui.ConfirmExitDialog;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Logger;

public class ExitTestModeAction extends MasterBaseAbstractAction implements PropertyChangeListener {
	private static final long serialVersionUID = 1L;

	private static final Logger LOG =
			Logger.getLogger(ExitTestModeAction.class.getName());

	public ExitTestModeAction(Application app, String key) {
		super(app.getResourceManager(), key);
		TestModeController.getInstance().addPropertyChangeListener(this);
		// Not inverted, unlike the entry actions: exiting is only offered once test mode is
		// running.
		setEnabled(TestModeController.getInstance().isTestModeEnabled());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The actual exit is left to ConfirmExitDialog; this action only opens it.
		ConfirmExitDialog.getInstance().showDialog();
		LOG.info(" action Exit Test Mode Action selected ");
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Follows the event's new value directly, so it becomes enabled when test mode turns on.
		setEnabled((boolean) evt.getNewValue());
	}
}
