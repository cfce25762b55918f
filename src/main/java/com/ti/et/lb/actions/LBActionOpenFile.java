/*
 * Opens selected lesson bundle files in the My Files application, one file per openFiles call.
 * doAction walks the action manager's selection and, for each IFile, hands a File built from its
 * full path to doOpenProcessing. That method is also the callback reached through the
 * LBOpenFileHandler interface, and it turns the absolute path into a host file through the
 * file-management factory.
 */
package com.ti.et.lb.actions;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.framework.IPerspectiveManager;
import com.ti.et.lb.exports.ILBActionManager;
import com.ti.et.lb.exports.ILessonBundleAction;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;

public class LBActionOpenFile implements ILessonBundleAction,
		OpenFileInWS1Action.LBOpenFileHandler
{
	private IResourceManagement resMgmt;
	private static final Logger LOG = Logger.getLogger(LBActionOpenFile.class
			.getName());
	public IPerspectiveManager perspectiveManager;
	private ILBActionManager actionManager;
	private MyFilesApplication mApp = null;

	public LBActionOpenFile(final IResourceManagement rm,
			final IPerspectiveManager pm, final ILBActionManager amgr,
			final MyFilesApplication app)
	{
		perspectiveManager = pm;
		resMgmt = rm;
		actionManager = amgr;
		mApp = app;
	}

	// ===========================
	// OpenFileInWS1Action methods
	// ===========================

	public void doOpenProcessing(File aFile)
	{
		LOG.log(Level.INFO, "Open processing in WS1 Action");
		IFile[] ifiles = new IFile[1];
		ifiles[0] = FileManagementFactory
				.hostFileFactory(aFile.getAbsolutePath());
		// A one-element array is passed, so opening a selection of n files makes n separate
		// openFiles calls.
		mApp.openFiles(ifiles); //TODO: check if selected file is correct
	}

	// ================
	// ILessonBundleAction methods
	// ================

	public void doAction() throws Exception
	{
		for (Object selected : actionManager.getSelection())
		{
			// Entries that are not IFile are skipped without error.
			if (selected instanceof IFile)
			{
				doOpenProcessing(new File(((IFile) selected).getFullPath()));
			}
		}
	}

	public boolean isEnabled()
	{
		// Enabled for any non-empty selection, whatever the file types.
		return ((actionManager.getSelection() != null) && (actionManager
				.getSelection().length > 0)) ? true : false;
	}

	public Action getSwingAction()
	{
		return actionManager.getAction("action.myfiles.openSelected");
	}

	public String getName()
	{
		return resMgmt.lookupMessage("action.myfiles.openSelected.text");
	}
}
