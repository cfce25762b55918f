/*
 * Opens the online help URL from the product configuration with the operating system's help
 * launcher. In the student edition the action listens to TestModeController and stays disabled
 * while test mode is on.
 */
package com.ti.et.app.actions.controller;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.utils.HelpLauncher;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class OnlineHelpAction extends MasterBaseAbstractAction implements PropertyChangeListener
{

	/**
	 * Default Serial Version UID
	 */
	private static final long serialVersionUID = 1L;

	public OnlineHelpAction(Application app, String key)
	{
		super(app.getResourceManager(), key);

		//if student then we may need to wait for test taking state changes
		if (ProductConfig.isStudentEdition())
		{
			TestModeController.getInstance().addPropertyChangeListener(this);
			setEnabled(!TestModeController.getInstance().isTestModeEnabled());
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The URL is read from the product configuration on each call rather than stored in the
		// action.
		HelpLauncher.getOSHelpLauncher().launchURL(Application.getINSTANCE().productConfig().getOnlineHelpURL());
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		setEnabled(!(Boolean)evt.getNewValue());
	}

}
