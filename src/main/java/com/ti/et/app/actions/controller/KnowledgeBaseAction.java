/*
 * Opens the knowledge base web page in the default browser. getLocalizedLinkConstant reads
 * LinksConstants.TI_KNOWLEDGE_BASE_ALL_APPS and falls back to DEFAULT_URL when that value is null
 * or empty, or when reading it throws. Either way the launch receives a non-null link. A failed
 * launch shows a localized error dialog over the main frame. In the student edition the action
 * listens to TestModeController and stays disabled while test mode is on.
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

public class KnowledgeBaseAction extends MasterBaseAbstractAction implements PropertyChangeListener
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
	private final static Logger LOG = Logger.getLogger(KnowledgeBaseAction.class.getName());

	private static final String DEFAULT_URL = "http://edu-site.example/go/kbase";

	public KnowledgeBaseAction(Application app, String key)
	{
		super(app.getResourceManager(), key);

		// if student then we may need to wait for test taking state changes
		if (ProductConfig.isStudentEdition())
		{
			TestModeController.getInstance().addPropertyChangeListener(this);
			// Sets the starting state from the current test mode, since the listener only reacts
			// to later changes.
			setEnabled(!TestModeController.getInstance().isTestModeEnabled());
		}
	}

	private String getLocalizedLinkConstant()
	{
		String result = null;

		try
		{
			result = LinksConstants.TI_KNOWLEDGE_BASE_ALL_APPS;
			if ((result == null) || result.equalsIgnoreCase(""))
			{
				LOG.log(Level.FINEST, "getLocalizedLinkConstant LinksConstants.TI_KNOWLEDGE_BASE_ALL_APPS returned null or blank!");
				result = DEFAULT_URL;
				LOG.log(Level.FINEST, "getLocalizedLinkConstant assigning default value:" + DEFAULT_URL);
			}
		} catch (Exception e)
		{
			LOG.log(Level.FINEST, "getLocalizedLinkConstant Exception:", e);
			result = DEFAULT_URL;
			LOG.log(Level.FINEST, "getLocalizedLinkConstant assigning default value:" + DEFAULT_URL);
		}

		return result;
	}

	/**
	 * Shows a modal error dialog over the main frame, with the word-wrapped message and the
	 * localized app.error title.
	 */
	private void doErrorMsg(String logAction)
	{
		JOptionPane.showMessageDialog(Application.getINSTANCE().getMainFrame(), MessageUtils.wordWrap(logAction),
				MessageUtils.lookupMessage("app.error"), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Opens the knowledge base page in the default browser.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			GuiUtils.launchDefaultBrowser(getLocalizedLinkConstant());
			LOG.log(Level.WARNING, "Launched Browser!");

		} catch (Exception eGen)
		{
			// Launch failures are reported to the user; the exception itself is logged only at
			// FINEST.
			doErrorMsg(MessageUtils.lookupMessage("guiUtils.launchDefaultBrowser"));
			LOG.log(Level.FINEST, "actionPerformed Exception:", eGen);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// The new value is negated as a Boolean, matching the constructor: true disables the
		// action and false enables it, whatever the property name.
		setEnabled(!(Boolean)evt.getNewValue());
	}

}
