/*
 * Shows the license information dialog when the action fires. Each call builds a new
 * LicenseInfoDialog and makes its second button record a CONFIRM response and close the dialog. It
 * also binds Ctrl+Alt+H on the main panel to toggle the additional information, then shows the
 * dialog. Only the student edition on Windows listens to TestModeController, so on other platforms
 * test mode does not disable this action.
 */
package com.ti.et.app.actions.controller;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.license.ui.LicenseInfoDialog;
import com.ti.et.phoenix.license.ui.LicensePromptDialog;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class LicenseInfoAction extends MasterBaseAbstractAction implements PropertyChangeListener {

	/**
	 * Default Serial Version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * <p>
	 * An instance of class {@link Logger Logger} providing abilities to write
	 * log records to a logging target.
	 * </p>
	 */
	private final static Logger LOG = Logger.getLogger(LicenseInfoAction.class.getSimpleName());

	public LicenseInfoAction(Application app, String key) {
		super(app.getResourceManager(), key);

		// if student then we may need to wait for test taking state changes
		if (ProductConfig.isStudentEdition() && PlatformManagement.isWindows()) {
			TestModeController.getInstance().addPropertyChangeListener(this);
			setEnabled(!TestModeController.getInstance().isTestModeEnabled());
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Ctrl+Alt+H is bound with WHEN_IN_FOCUSED_WINDOW below, so it works whichever component
		// in the dialog has focus.
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK);

		final LicenseInfoDialog licInfoDialog = new LicenseInfoDialog(Application.getINSTANCE().getMainFrame());
		licInfoDialog.init();
		licInfoDialog.getSecondButton().addActionListener(buttonEvent -> {
			// The response is set before close, so it is already in place when the dialog is
			// dismissed.
			licInfoDialog.setResponse(LicensePromptDialog.PromptResponse.CONFIRM);
			licInfoDialog.close();
		});

		AbstractAction action = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				LOG.log(Level.INFO, "Showing Additional Information");
				licInfoDialog.showHideAdditionalInfo();
			}
		};

		// The input map entry and the action map entry share the key additionalInfoAction. Both
		// are registered before showDialog, so the shortcut works from the moment the dialog
		// appears.
		licInfoDialog.getMainPanel().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "additionalInfoAction");
		licInfoDialog.getMainPanel().getActionMap().put("additionalInfoAction", action);

		licInfoDialog.showDialog();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		setEnabled(!(Boolean)evt.getNewValue());
	}
}
