package com.ti.et.lb.implementation;

import com.ti.eps.pxconnect.app.ContentChangedListener;
import com.ti.eps.pxconnect.app.PXConnectApp;
import com.ti.eps.pxconnect.ext.PXConnectExternalAPI;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.fileManagement.implementation.HostFile;
import com.ti.et.lb.exports.ILBFileRefreshMgmt;
import com.ti.et.lb.exports.ILessonBundleFile;
import com.ti.et.lb.gui.ILBUpdateListener;
import com.ti.et.myfilesws.controller.MyFilesRefreshMgmt;
import com.ti.et.myfilesws.controller.MyFilesRefreshMgmt.FileNotifier;
import com.ti.et.myfilesws.controller.MyFilesRefreshMgmt.MyFilesRefreshEvent;

import java.io.File;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Singleton hub that relays My Files change events and PXConnect content changes to lesson bundle
 * listeners.
 */
public class LBFileRefreshMgmt implements ILBFileRefreshMgmt,FileNotifier,ContentChangedListener{
	private static LBFileRefreshMgmt sLessonBundleFileMgmt = null;
	private MyFilesRefreshMgmt myFilesRefreshMgmt;
	
	/**
	 * Shared across all callers; listeners are held by identity in a HashSet, so adding the same
	 * listener twice registers it once.
	 */
	public static HashSet<ILBUpdateListener> listeners= new HashSet<ILBUpdateListener>();
	private static final Logger LOG = Logger.getLogger(LBFileRefreshMgmt.class.getName());
	
	private LBFileRefreshMgmt()
	{
		//Register for content changed events from PxConnectApp
		PXConnectApp app = PXConnectApp.getInstance();
		// Registering here means the singleton receives content changes from its first getInstance
		// call onward.
		app.addContentChangedListener(this);
	}
	   /**
	    * This function is used to return an instance of this class.
	    */
	public static LBFileRefreshMgmt getInstance() {
		// Double-checked creation; the inner check stops two threads that both saw null from
		// building two instances and registering twice with PXConnectApp.
		if (sLessonBundleFileMgmt == null) {
			synchronized (LBFileRefreshMgmt.class) {
				if (sLessonBundleFileMgmt == null) {
					sLessonBundleFileMgmt = new LBFileRefreshMgmt();
				}
			}
		}
		return sLessonBundleFileMgmt;
	}
	
	/**
	 * Must run before fileUpdatedNotify or sendEventFromLB, which use myFilesRefreshMgmt.
	 */
	public void configure(MyFilesRefreshMgmt myFilesMgt){
		this.myFilesRefreshMgmt = myFilesMgt;
		
	}
	public void addLBListener(ILBUpdateListener lbListener){
		listeners.add(lbListener);
	}

	public void removeLBListener(ILBUpdateListener lbListener){
		listeners.remove(lbListener);
	}

	//Rename event from My Files: a renamed lesson bundle is reported as a rename,
	//a renamed child file is reported as an update of its bundle.
	public void fileRenamedMyFiles(String oldName, IFile newFile){
		try{
			// A file that no longer exists is ignored; a bundle rename keeps its old name, while a
			// child rename becomes a refresh of its parent bundle.
			if(newFile.doesExist() && newFile instanceof LessonBundleHostFile){
				notifyRenameLBListeners(oldName,(ILessonBundleFile) newFile,null);		 		
			}
			else if(newFile.doesExist() && newFile instanceof LessonBundleChildFile){
				fileUpdated(MyFilesRefreshEvent.FILE_UPDATED, new IFile[]{newFile});
			}
		}catch (FileManagementException e) {
			LOG.log(Level.SEVERE, "Rename Files event" +e);
		}
	}
	
	public void fileUpdated(MyFilesRefreshEvent event, IFile[] files) {
		//prune the set to include only top-level lesson bundle files.
		HashSet<ILessonBundleFile> lbFiles = new HashSet<ILessonBundleFile>();
		//Check which files are lesson bundles and which are child files
		for(IFile file : files){
			// Several children of one bundle collapse into a single entry, so each bundle is
			// notified once per event.
			if(file instanceof LessonBundleHostFile){
				lbFiles.add((LessonBundleHostFile)file);
			}
			else if(file instanceof HostFile && file.getParent() instanceof LessonBundleHostFile){
				lbFiles.add((LessonBundleHostFile)file.getParent());
			}
		}
		
		//Notify refresh or delete based on the type of event
		for(ILessonBundleFile lfile : lbFiles){
			// Events other than FILE_UPDATED and FILE_DELETED produce no notification.
			if(event.equals(MyFilesRefreshEvent.FILE_UPDATED)){
				notifyLBListeners("REFRESH",lfile,null);
			}
			if(event.equals(MyFilesRefreshEvent.FILE_DELETED)){
				notifyLBListeners("DELETE_FILE",lfile,null);
			}
		}
	}

	private void notifyLBListeners(String action, ILessonBundleFile file, ILBUpdateListener excludeListener){
		// Copied on every call, so a nested notification gets its own copy and leaves the outer
		// loop's copy intact.
		HashSet<ILBUpdateListener> iteratorSet = new HashSet<ILBUpdateListener>(listeners);
		for(ILBUpdateListener mlistener: iteratorSet){
			if(excludeListener!=null){
				if(excludeListener == mlistener){
					continue; //DO NOT NOTIFY IF WE'RE EXCLUDED!
				}
			}
			//Notify the other listeners
			mlistener.lbUpdated(action, file);
		}
	}
	
	private void notifyRenameLBListeners(String oldName, ILessonBundleFile file, ILBUpdateListener excludeListener){
		HashSet<ILBUpdateListener> iteratorSet = new HashSet<ILBUpdateListener>(listeners);
		for(ILBUpdateListener mlistener: iteratorSet){
			if(excludeListener!=null){
				if(excludeListener == mlistener){
					continue; //DO NOT NOTIFY IF WE'RE EXCLUDED!
				}
			}
			//Notify the other listeners
			mlistener.lbRenamed(oldName,file);
		}
	}
	
	public void sendEventFromLB(String action,final ILessonBundleFile lfile,ILBUpdateListener excludeListener){
		// My Files listeners are told first, passing this object as the notifier, then lesson
		// bundle listeners other than excludeListener.
		fileUpdatedNotify(MyFilesRefreshEvent.FILE_UPDATED,new IFile[]{new LessonBundleHostFile(lfile.getFullPath())},this);
		notifyLBListeners(action,lfile,excludeListener);
		//Refresh file counter
		PXConnectExternalAPI.getInstance().refresh();
	}
	
	public void sendRenameEventFromLB(String oldName, ILessonBundleFile newFile, ILBUpdateListener excludeListener){
		notifyRenameLBListeners(oldName,newFile,excludeListener);
	}
	
	public void fileUpdatedNotify(
			MyFilesRefreshEvent event, IFile[] files, FileNotifier notifier) {
		 myFilesRefreshMgmt.notifyListeners(event, files, notifier);
	}

	/**
	 * A null file with REFRESH tells listeners the whole content may have changed.
	 */
	public void contentChanged() {
		//Notify LB Listeners of contents changed event.
		notifyLBListeners("REFRESH",null,null);
	}

	public void contentChanged(String oldName, String newName) {
		LOG.log(Level.INFO, "File" + oldName + " : " + newName);
		// The file is resolved from the old name; the renamed bundle's path is built as the old
		// parent path, separator, newName and ".tilb".
		IFile newbundle = FileManagementFactory.hostFileFactory(oldName);
		if (newbundle instanceof LessonBundleHostFile) {
			if (newbundle instanceof LessonBundleHostFile) {
				notifyRenameLBListeners(oldName, (ILessonBundleFile)
						FileManagementFactory
								.hostFileFactory(newbundle.getParentPath()+File.separator+newName+".tilb"),
						null);
			}
		}
	}
	
}
