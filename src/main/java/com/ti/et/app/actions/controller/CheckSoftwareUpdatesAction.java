/*
 * Starts a software upgrade check through UpgradeAPI when the action fires, using a
 * DocFrameworkUpgradeHandler built for the main frame. Every instance joins a static list, so the
 * static setState can enable or disable all of them together. enabledGlobal keeps that choice for
 * instances created later. In the student edition each instance also listens to TestModeController
 * and turns itself off while test mode is on.
 */
package com.ti.et.app.actions.controller;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.upgrade.DocFrameworkUpgradeHandler;
import com.ti.et.phoenix.upgrade.TIDocFrameworkSoftware;
import com.ti.et.utils.upgrade.DefaultUpgradeHandler;
import com.ti.et.utils.upgrade.UpgradeAPI;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CheckSoftwareUpdatesAction extends MasterBaseAbstractAction implements PropertyChangeListener
{

	/**
	 * Default Serial Version UID
	 */
	private static final long serialVersionUID = 8873244579621343183L;

	/**
	 * <p>
	 * An instance of class {@link Logger Logger} providing abilities to write
	 * log records to a logging target.
	 * </p>
	 */
	private final static Logger LOG = Logger.getLogger(CheckSoftwareUpdatesAction.class.getName());

	/**
	 * Upgrade handler passed to UpgradeAPI each time the action fires; each instance creates its
	 * own in the constructor.
	 */
	private DefaultUpgradeHandler desktopUpgradeHandler;

	/**
	 * reference to this object for each of the Actions
	 */
	private static LinkedList<CheckSoftwareUpdatesAction> instances = new LinkedList<CheckSoftwareUpdatesAction>();

	/**
	 * default to false
	 */
	private static boolean enabledGlobal = false;

	public CheckSoftwareUpdatesAction(Application app, String key)
	{
		super(app.getResourceManager(), key);

		// if student then we may need to wait for test taking state changes
		if (ProductConfig.isStudentEdition())
		{
			TestModeController.getInstance().addPropertyChangeListener(this);
			setEnabled(!TestModeController.getInstance().isTestModeEnabled());
		}
		if (desktopUpgradeHandler == null)
			desktopUpgradeHandler = new DocFrameworkUpgradeHandler(TIDocFrameworkSoftware.getInstance(), null, Application.getINSTANCE().getMainFrame());
		instances.add(this);
		// Applies enabledGlobal to every registered instance, this one included. AbstractAction
		// starts enabled, so a new action created while enabledGlobal is false is disabled here.
		// That overrides the test-mode result from the setEnabled call above.
		setState(enabledGlobal);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		LOG.log(Level.INFO, "Calling UpgradeAPI.autoUpgrade");
		UpgradeAPI.upgradeSoftware(desktopUpgradeHandler, false);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		setEnabled(!(Boolean)evt.getNewValue());
	}

	public static void setState(boolean enabled)
	{
		LOG.finer("enableGlobal " + enabledGlobal + " new " + enabled);
		for (CheckSoftwareUpdatesAction action : instances)
		{
			boolean origState = action.enabled;
			// The field is written and an enabled event fired only on a real change, so actions
			// already in the requested state get no event.
			if (enabled != origState)
			{
				action.enabled = enabled;
				action.firePropertyChange("enabled", origState, action.enabled);
			}
		}
		// Recorded after the loop so that the constructors of later instances reapply it.
		enabledGlobal = enabled;
	}
}
