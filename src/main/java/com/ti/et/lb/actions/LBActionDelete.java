/*
 * Deletes the files selected in a lesson bundle and tells the My Files views about it. doAction
 * collects the selection as IFile entries, registers an error listener on the shared
 * file-management wrapper, has that wrapper delete the files, and then broadcasts a FILE_DELETED
 * refresh event with this object as source. isEnabled allows the command only when every selected
 * file is deleteable.
 */
package com.ti.et.lb.actions;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IStatus;
import com.ti.et.lb.exports.ILBActionManager;
import com.ti.et.lb.exports.ILessonBundleAction;
import com.ti.et.myfilesws.controller.MyFilesRefreshMgmt;
import com.ti.et.myfilesws.controller.MyFilesRefreshMgmt.FileNotifier;
import com.ti.et.myfilesws.controller.MyFilesRefreshMgmt.MyFilesRefreshEvent;
import com.ti.et.myfilesws.view.FileManagementUIWrapper;
import com.ti.et.myfilesws.view.FileManagementUIWrapper.FileManagementUIWrapperListener;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import javax.swing.Action;

public class LBActionDelete implements ILessonBundleAction, FileNotifier
{

	private IResourceManagement resMgmt;
	private ILBActionManager actionManager;

	public LBActionDelete(IResourceManagement localisation,
			ILBActionManager actionManager)
	{
		this.resMgmt = localisation;
		this.actionManager = actionManager;
	}

	public void doAction() throws Exception
	{
		// Entries that are not IFile leave their slot null, so indexes stay aligned with the
		// selection.
		IFile[] files = new IFile[actionManager.getSelection().length];

		for (int i = 0; i < actionManager.getSelection().length; i++)
		{
			if (actionManager.getSelection()[i] instanceof IFile)
			{
				files[i] = (IFile) actionManager.getSelection()[i];
			}
		}
		FileManagementUIWrapper fileManagementUIWrapper = FileManagementUIWrapper.getInstance();

		fileManagementUIWrapper.addListener(new FileManagementUIWrapperListener()
		{

			public void errorOccurred(IStatus status)
			{
				//TODO: handle errors
			}
		}); //Unregister listener ?

		fileManagementUIWrapper.deleteFiles(files);

		// The refresh event goes out after deleteFiles returns and carries the same array that was
		// passed for deletion.
		fileUpdatedNotify(MyFilesRefreshEvent.FILE_DELETED, files, this);
	}

	public String getName()
	{
		return resMgmt.lookupMessage("action.myfiles.delete.text");
	}

	public Action getSwingAction()
	{
		return actionManager.getAction("action.myfiles.delete");
	}

	public boolean isEnabled()
	{
		boolean bCanDelete = false;
		// The cast needs the array's runtime type to be IFile[], which is what
		// LBActionManager.getSelection builds.
		IFile[] selectedFiles = (IFile[]) actionManager.getSelection();
		// Any null or non-deleteable entry forces false and stops the loop, so [deleteable, not
		// deleteable] gives false; an empty selection also gives false.
		for (IFile file : selectedFiles)
		{
			if (file != null && file.isDeleteable())
			{
				bCanDelete = true;
			} else
			{
				bCanDelete = false;
				break;
			}
		}
		return bCanDelete;
	}

	public void fileUpdatedNotify(MyFilesRefreshEvent myFilesRefreshEvent,
			IFile[] files, FileNotifier source)
	{
		MyFilesRefreshMgmt.getInstance().notifyListeners(myFilesRefreshEvent,
				files, source);
	}
}
