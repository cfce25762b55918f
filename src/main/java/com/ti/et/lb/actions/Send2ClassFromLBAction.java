package com.ti.et.lb.actions;

import com.ti.eps.nav.host.actionSupport.SendableToClassList;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.app.nav.actions.SendFilesAction;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.implementation.HostFile;
import com.ti.et.lb.exports.ILBActionManager;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/** 
* Sends the files selected in a lesson bundle to the selected class,
* reusing the properties and the sending of the navigator's send-to-class action.
*/

class Send2ClassFromLBAction extends AbstractAction
{

	/**
	 * Takes its name, icon, descriptions, command key, accelerator and mnemonic from the navigator
	 * action, then sends the lesson-bundle selection through that action.
	 */
	private static final long serialVersionUID = 1L;
	private SendFilesAction sendToClassAction;
	private ILBActionManager actionManager;
	/**
	 * Sets up the GUI features.
	 * 
	 * @param sendToClassAction
	 *            SendFilesAction that does some of the work.
	 */
	public Send2ClassFromLBAction(SendFilesAction sendToClassAction,
			ILBActionManager actionManager)
	{
		// Properties are copied once at construction; later changes to the wrapped action are not
		// reflected here.
		super((String) sendToClassAction.getValue(Action.NAME),
				(Icon) sendToClassAction.getValue(Action.SMALL_ICON));
		// Copy action properties
		this.putValue(Action.SHORT_DESCRIPTION, sendToClassAction
				.getValue(Action.SHORT_DESCRIPTION));
		this.putValue(Action.LONG_DESCRIPTION, sendToClassAction
				.getValue(Action.LONG_DESCRIPTION));
		this.putValue(Action.ACTION_COMMAND_KEY, sendToClassAction
				.getValue(Action.ACTION_COMMAND_KEY));
		this.putValue(Action.ACCELERATOR_KEY, sendToClassAction
				.getValue(Action.ACCELERATOR_KEY));
		this.putValue(Action.MNEMONIC_KEY, sendToClassAction
				.getValue(Action.MNEMONIC_KEY));

		this.sendToClassAction = sendToClassAction;
		this.actionManager = actionManager;
	}

	/**
	 * Determines if one should enable action for the selection.
	 * <p>
	 * Currently follows the enabled state of the wrapped send action.
	 * 
	 * @param iFileSelection
	 *            IFile[] of files to check
	 * @return boolean whether the action is enabled
	 */
	public boolean shouldEnable4Selection(IFile[] iFileSelection)
	{
		return sendToClassAction.isEnabled();
	}

	/**
	 * Sends the selected host files to the selected class period.
	 * 
	 * @param evt
	 *            not used
	 */
	public void actionPerformed(ActionEvent evt)
	{
		// Only HostFile entries are sent; each one is turned into a java.io.File from its full
		// path and other entries are dropped.
		Object[] objects = actionManager.getSelection();
		List fileList = new ArrayList();
		Object o;
		for (int i = 0; i < objects.length; i++)
		{
			o = objects[i];
			if (o instanceof HostFile)
			{
				fileList.add(new File(((HostFile) o).getFullPath()));
			}
		}
		ClassPeriod clsPeriod = NavCompLocator.getInstance()
				.getAppSelectionManager().getSelectedClassPeriod();
		// Nothing is sent when no host file is selected or no class period is selected; both
		// conditions end the call silently.
		if (fileList.size() > 0 && clsPeriod != null)
		{
			sendToClassAction.sendFiles(new SendableToClassList(fileList,
					clsPeriod));
		}

	}

	/**
	 * Converts array to all IFile iff possible.
	 * 
	 * @param o
	 *            Object[] of possibly IFiles
	 * @return IFile[] iFiles iff all of them are IFiles otherwise NULL
	 */
	protected IFile[] toIFiles(Object[] o)
	{
		// An empty input array returns null, the same result as a mixed array. For example,
		// [IFile, IFile] gives an IFile[2], while [IFile, String] gives null.
		IFile[] iFiles = null;
		if (o.length > 0)
		{
			boolean bOK = true;
			iFiles = new IFile[o.length];
			for (int i = 0; i < o.length; i++)
			{
				Object object = o[i];
				if (object instanceof IFile)
				{
					iFiles[i] = (IFile) object;
				} else
				{
					bOK = false;
					break;
				}
			}
			if (!bOK)
			{
				iFiles = null; // not every element is an IFile
			}
		}
		return iFiles;
	}

}
