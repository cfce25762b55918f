/*
 * Decides when the create-lesson-bundle-from-selected command is available, and supplies its
 * localised name and the shared Swing action, both looked up by the same key prefix through the
 * injected managers. Availability depends on the current perspective and on what the action
 * manager reports as selected. Running the action only writes a log entry.
 */
package com.ti.et.lb.actions;

import com.ti.et.framework.IPerspectiveManager;
import com.ti.et.lb.exports.ILBActionManager;
import com.ti.et.lb.exports.ILessonBundleAction;
import com.ti.et.lb.implementation.LessonBundleHostFile;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;

public class LBActionCreate implements ILessonBundleAction
{

	private static final Logger LOG = Logger.getLogger(LBActionCreate.class.getName());
	private IResourceManagement resMgmt;
	private ILBActionManager actionManager;
	private IPerspectiveManager perspectiveManager;

	public LBActionCreate(
			IResourceManagement localisation,
			IPerspectiveManager perspectiveManager,
			ILBActionManager actionManager)
	{
		this.resMgmt = localisation;
		this.actionManager = actionManager;
		this.perspectiveManager = perspectiveManager;
	}

	public void doAction() throws Exception
	{
		LOG.log(Level.INFO, "Create lesson Bundle from selected"); //$NON-NLS-1$
	}

	public String getName()
	{
		return resMgmt.lookupMessage("action.myfiles.contentPane.createLessonBundleFromSelected.text");
	}

	public Action getSwingAction()
	{
		return actionManager.getAction("action.myfiles.contentPane.createLessonBundleFromSelected");
	}

	public boolean isEnabled()
	{
		// The "nspire" perspective turns the command off whatever is selected.
		if (this.perspectiveManager.getCurrentPerspectiveKey().equals("nspire"))
		{
			return false;
		}
		else if (actionManager.getSelection() != null && actionManager.getSelection().length > 0)
		{
			// Only the first element is tested. With LBActionManager a host bundle file appears
			// only when nothing inside the bundle is selected, so two selected child files enable
			// the command and an empty container selection disables it.
			if (actionManager.getSelection()[0] instanceof LessonBundleHostFile)
			{
				//a lesson bundle cannot be selected to be created
				return false;
			} else
			{
				return true;
			}
		}
		return false;
	}
}
