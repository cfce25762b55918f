/*
 * Opens a guidebook web page in the default browser, choosing the link from the product
 * configuration. getLocalizedLinkConstant picks a teacher-edition constant for classroom editions
 * and a plain one otherwise, each with a CAS variant. It falls back to a default link when the
 * constant is null or empty, or when the lookup throws. If the browser cannot be launched, an
 * error dialog is shown instead. In the student edition the action listens to TestModeController
 * and stays disabled while test mode is on.
 */
package com.ti.et.app.actions.controller;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.utils.upgrade.util.LinksConstants;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class DownloadGuidebookAction extends MasterBaseAbstractAction implements PropertyChangeListener
{

	/**
	 * Default Serial Version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * <p>
	 * An instance of class {@link Logger Logger} providing abilities to write log records to a logging target.
	 * </p>
	 */
	private final static Logger LOG = Logger.getLogger(DownloadGuidebookAction.class.getName());

	private static final String DEFAULT_guideBookLink = "http://edu-site.example";

	public DownloadGuidebookAction(Application app, String key)
	{
		super(app.getResourceManager(), key);

		if (ProductConfig.isStudentEdition())
		{
			TestModeController.getInstance().addPropertyChangeListener(this);
			setEnabled(!TestModeController.getInstance().isTestModeEnabled());
		}

	}

	private String getLocalizedLinkConstant()
	{
		String result = null;

		try
		{
			// Both classroom branches assign the same constants, so the network setting does not
			// change the result. A classroom edition with CAS gets TI_NSPIRE_CAS_TE_GUIDEBOOKS
			// either way.
			if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled())
			{
				if (ProductConfig.isCASEnabled())
				{
					result = LinksConstants.TI_NSPIRE_CAS_TE_GUIDEBOOKS;
				} else
				{
					result = LinksConstants.TI_NSPIRE_TE_GUIDEBOOKS;
				}
			} else if (ProductConfig.isClassroomEdition() && !ProductConfig.isNetworkEnabled())
			{
				if (ProductConfig.isCASEnabled())
				{
					result = LinksConstants.TI_NSPIRE_CAS_TE_GUIDEBOOKS;
				} else
				{
					result = LinksConstants.TI_NSPIRE_TE_GUIDEBOOKS;
				}
			} else
			{
				if (ProductConfig.isCASEnabled())
				{
					result = LinksConstants.TI_NSPIRE_CAS_GUIDEBOOKS;
				} else
				{
					result = LinksConstants.TI_NSPIRE_GUIDEBOOKS;
				}
			}

			// Only a null or zero-length string triggers the default; a string of spaces passes
			// through unchanged.
			if ((result == null) || result.equalsIgnoreCase(""))
			{
				result = DEFAULT_guideBookLink;
				LOG.log(Level.WARNING, "getLocalizedLinkConstant LinksConstants returned null or blank, using default!");
			}
		} catch (Exception e)
		{
			LOG.log(Level.FINEST, "getLocalizedLinkConstant Exception:", e);
			result = DEFAULT_guideBookLink;
			LOG.log(Level.WARNING, "getLocalizedLinkConstant using default:" + DEFAULT_guideBookLink);
		}

		LOG.log(Level.FINEST, "getLocalizedLinkConstant LinksConstants.TI_REGISTER_ALL_APPS returned:" + result);
		return result;
	}

	private void doErrorMsg(String error)
	{
		JOptionPane.showMessageDialog(Application.getINSTANCE().getMainFrame(), MessageUtils.wordWrap(error), MessageUtils.lookupMessage("app.error"),
				JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// Any exception from the launch is caught: the user sees the localized error dialog,
			// and the details are logged only at FINEST.
			GuiUtils.launchDefaultBrowser(getLocalizedLinkConstant());
			LOG.log(Level.WARNING, "Launched Browser!");

		} catch (Exception eGen)
		{
			doErrorMsg(MessageUtils.lookupMessage("guiUtils.launchDefaultBrowser"));
			LOG.log(Level.FINEST, "actionPerformed Exception:", eGen);
		}

	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Requires a Boolean new value from the test-mode events; true disables the action and
		// false enables it.
		setEnabled(!(Boolean)evt.getNewValue());
	}

}
