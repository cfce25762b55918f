/*
 * Decides whether the send-to-handhelds command is available for a lesson bundle selection, and
 * supplies its localised name and shared Swing action. isEnabled returns true as soon as it finds
 * one host file with a supported document type, looking inside the bundle when the bundle itself
 * is selected. doAction only logs at FINE level.
 */
package com.ti.et.lb.actions;

import com.ti.eps.pxconnect.gui.deviceExplorer.SupportedFileTypes;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.implementation.HostFile;
import com.ti.et.lb.exports.ILBActionManager;
import com.ti.et.lb.exports.ILessonBundleAction;
import com.ti.et.lb.implementation.LessonBundleHostFile;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;

public class LBActionSendToConnected implements ILessonBundleAction
{

	private static final Logger LOG = Logger.getLogger(LBActionSendToConnected.class.getName());
	private IResourceManagement resMgmt;
	private ILBActionManager actionManager;

	public LBActionSendToConnected(
			IResourceManagement localisation,
			ILBActionManager actionManager)
	{

		this.resMgmt = localisation;
		this.actionManager = actionManager;
	}

	public String getName()
	{
		return resMgmt.lookupMessage("action.myfiles.sendToHH.text");
	}

	public void doAction() throws Exception
	{
		LOG.log(Level.FINE, "TODO: send to connected handhelds"); //$NON-NLS-1$
	}

	public Action getSwingAction()
	{
		return actionManager.getAction("action.myfiles.sendToHH");
	}

	public boolean isEnabled()
	{
		// Using the "Send to connected" feature from the parent LB container
		//  needs to return true if at least one file can be sent
		if (actionManager.getSelection() != null && actionManager.getSelection().length > 0)
		{
			// If the lesson bundle is selected, parse all the file in it
			if (actionManager.getSelection()[0] instanceof LessonBundleHostFile)
			{
				// Only HostFile entries of the supported list have their names checked, and the
				// first match ends the search.
				for (IFile file : ((LessonBundleHostFile) actionManager.getSelection()[0]).listSupported())
				{
					if (file instanceof HostFile)
					{
						if (SupportedFileTypes.isDocumentFileTypeSupported(file.getName()))
						{
							return true;
						}
					}
				}
			}
			else
			{
				Object[] selectedObjects = actionManager.getSelection();
				// Every selected object is checked; if none matches, control falls through to
				// false.
				for (Object object : selectedObjects)
				{
					if (object instanceof HostFile)
					{
						if (SupportedFileTypes.isDocumentFileTypeSupported(((HostFile) object).getName()))
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}
}
