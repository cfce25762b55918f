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

/**
 * Opens the education home page in the default browser; disabled during test mode in the student
 * edition.
 */
public class EducationTIComAction extends MasterBaseAbstractAction implements PropertyChangeListener
{
	/**
	 * <p>
	 * An instance of class {@link Logger Logger} providing abilities to write log records to a logging target.
	 * </p>
	 */
	private final static Logger LOG = Logger.getLogger(EducationTIComAction.class.getName());

	/**
	 * Default Serial Version UID
	 */
	private static final long serialVersionUID = 1L;

	private static final String DEFAULT_URL = "http://edu-site.example";

	/**
	 * Creates the action that opens the education home page in the default browser.
	 * 
	 * @param app
	 *            the application providing the resource manager
	 * 
	 * @param key
	 *            the key used to find the action's resources
	 */
	public EducationTIComAction(Application app, String key)
	{
		super(app.getResourceManager(), key);

		// if student then we may need to wait for test taking state changes
		if (ProductConfig.isStudentEdition())
		{
			TestModeController.getInstance().addPropertyChangeListener(this);
			setEnabled(!TestModeController.getInstance().isTestModeEnabled());
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// Any launch exception is caught, so the user sees the error dialog and the action
			// never throws.
			GuiUtils.launchDefaultBrowser(getLocalizedLinkConstant());
			LOG.log(Level.FINEST, "Launched Browser!");
		} catch (Exception eGen)
		{
			doErrorMsg(MessageUtils.lookupMessage("guiUtils.launchDefaultBrowser"));
			LOG.log(Level.FINEST, "actionPerformed Exception:", eGen);
		}
	}

	/**
	 * The argument is shown word-wrapped as the dialog message under the localized "app.error"
	 * title.
	 */
	private void doErrorMsg(String logAction)
	{
		JOptionPane.showMessageDialog(Application.getINSTANCE().getMainFrame(), MessageUtils.wordWrap(logAction),
				MessageUtils.lookupMessage("app.error"), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Returns the home link constant, or DEFAULT_URL when it is null, empty or throws, so the
	 * result is never null.
	 */
	private String getLocalizedLinkConstant()
	{
		String result = null;

		try
		{
			result = LinksConstants.TI_EDUCATION_HOME;
			if ((result == null) || result.equalsIgnoreCase(""))
			{
				// The log names TI_REGISTER_ALL_APPS even though TI_EDUCATION_HOME is the value
				// read.
				LOG.log(Level.FINEST, "getLocalizedLinkConstant LinksConstants.TI_REGISTER_ALL_APPS returned null or blank!");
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

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Test mode on disables the action; a null new value would throw on unboxing.
		setEnabled(!(Boolean)evt.getNewValue());
	}
}
