package com.ti.et.app.actions.controller;

import com.jidesoft.utils.ActionSupportForJDK5;
import com.ti.education.utils.gui.GenericUIUtils;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Base action that fills in its icons, text, mnemonic, tooltip and accelerator from resource keys
 * prefixed with the action key.
 */
public abstract class MasterBaseAbstractAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	/**
	 * <p>
	 * An instance of class {@link Logger Logger} providing abilities to write
	 * log records to a logging target.
	 * </p>
	 */
	protected static final Logger LOG = Logger.getLogger(MasterBaseAbstractAction.class.getName());

	public static final String MEDIUM_ICON = "MediumIcon";
	public static final String MAC_ICON = "MacIcon";
	public static final String LARGE_ICON = "LargeIcon";
	public static final String OBJECT_NAME = "ObjectName";

	private String key;

	/**
	 * Leaves key null and sets no properties.
	 */
	public MasterBaseAbstractAction()
	{
	}

	public String getName()
	{
		return this.key;
	}

	/**
	 * Constructs an object of this type
	 * 
	 * @param mr
	 *            a given Resource Manager used to handle resource objects
	 * @param key
	 *            a given key used to find resource related objects
	 */
	public MasterBaseAbstractAction(IResourceManagement mr, String key)
	{
		String filename = null;
		ImageIcon imgIcon = null;
		this.key = key;
		// Mac looks for ".mac" variants first and falls back to the generic key when that gives
		// null or "###".
		if (PlatformManagement.isMac())
		{ // look for .mac.smallIcon on Mac
			filename = mr.lookupMessage(key + ".mac.smallIcon");
		}
		// Compares by reference with ==, so only a "###" that is the same String object counts as
		// missing.
		if (filename == null || filename == "###")
		{
			filename = mr.lookupMessage(key + ".smallIcon");
		}
		// The small icon also needs a non-empty name; throws if the lookup returned null.
		if (filename != "###" && !filename.equals(""))
		{
			imgIcon = mr.createImageIcon(filename);
			putValue(SMALL_ICON, imgIcon);
		}

		// add the support for Medium Icon
		filename = null;
		if (PlatformManagement.isMac())
		{ // look for .mac.mediumIcon on Mac
			filename = mr.lookupMessage(key + ".mac.mediumIcon");
		}
		if (filename == null || filename == "###")
		{
			filename = mr.lookupMessage(key + ".mediumIcon");
		}
		// The medium icon has no empty-name check, unlike the small icon.
		if (filename != "###")
		{
			imgIcon = mr.createImageIcon(filename);
			putValue(MEDIUM_ICON, imgIcon);
			// Also stored as the large icon so toolbars and menus can find it under the standard
			// key.
			ActionSupportForJDK5.setLargeIcon(this, imgIcon);
		}

		// add the support for Mac Icon
		if (PlatformManagement.isMac())
		{
			filename = mr.lookupMessage(key + ".macIcon");
			if (filename != "###")
			{
				imgIcon = mr.createImageIcon(filename);
				putValue(MAC_ICON, imgIcon);
			}
		}

		setupProperties(mr, this, key);

	}

	public void setupProperties(IResourceManagement mr, Action action, String key)
	{
		String message = mr.lookupMessage(key + ".text");
		// "###" from ".text" triggers a second lookup with the product config suffix, e.g. key +
		// ".text" changed by getConfigResourceSuffix.
		if (message.equals("###"))
		{ // check if we had a product config version
			message = mr.lookupMessage(key + ProductConfig.getConfigResourceSuffix(".text"));
		}

		action.putValue(NAME, message);
		action.putValue(OBJECT_NAME, mr.lookupMessage(key + ".name"));
		action.putValue(ACTION_COMMAND_KEY, key);
		// A missing mnemonic throws StringIndexOutOfBoundsException; it is logged and the action
		// goes on without one.
		try
		{
			// Mac gets no mnemonics; other platforms only when the locale allows them.
			if (!PlatformManagement.isMac() && GenericUIUtils.isMnemonicEnabledByLocale())
			{
				action.putValue(MNEMONIC_KEY, mr.lookupMnemonic(key + ".mnemonic"));
			}
		} catch (StringIndexOutOfBoundsException e)
		{
			LOG.warning("No mnemonic was specified:" + key);
		}

		message = mr.lookupMessage(key + ".desc");
		if (message != "###")
		{ // If a TT is specified setup the SHORT_DESCRIPTION
			action.putValue(SHORT_DESCRIPTION, message);
		}
		message = mr.lookupMessage((key + ".accelerator"));
		if (message != "###")
		{
			// On Mac "ctrl " becomes "meta ", so "ctrl S" binds to Command+S.
			if (PlatformManagement.isMac())
			{
				if (message.indexOf("ctrl ") != -1)
					message = message.replaceAll("ctrl ", "meta ");
			}
			// getKeyStroke returns null for text it cannot parse, leaving no accelerator.
			action.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(message));
		}
	}

	/**
	 * Retrieves the medium icon of this action.
	 * 
	 * @return the medium icon of this action
	 * 
	 * @see #MEDIUM_ICON
	 */
	public ImageIcon getToolBarIcon()
	{
		return (ImageIcon) getValue(MEDIUM_ICON);
	}

	/**
	 * Enables/Disables this action depending on certain conditions
	 */
	public void updateProperties()
	{
	}
}
