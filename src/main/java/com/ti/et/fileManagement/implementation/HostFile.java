/*
 * Adapts a file on the host file system to the IFile interface by wrapping a PXHostFile delegate.
 * Queries and changes are forwarded to that delegate, and its DeviceException is turned into a
 * FileManagementException carrying a Status built from the message. copyTo sends one file in one
 * of two ways: to another host file by a direct copy, or to an Nspire device file by running the
 * comm proxy's sendFile on a background thread while the caller polls a shared ProgressStatus.
 * listFiles returns folders before files. listFilesPerSearchCriteria walks the tree depth-first
 * and keeps entries whose names contain every keyword, skipping folders whose real path was
 * already visited, tracked in static state reset at the start of each search.
 */
package com.ti.et.fileManagement.implementation;

import com.ti.education.utils.files.FileUtilsGen;
import com.ti.education.utils.files.NotEnoughSpaceException;
import com.ti.eps.pxconnect.app.DeviceException;
import com.ti.eps.pxconnect.app.IPXFile;
import com.ti.eps.pxconnect.app.PXHostFile;
import com.ti.eps.pxconnect.gui.deviceExplorer.SupportedFileTypes;
import com.ti.eps.util.FileCopy;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.ISearchCriteria;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.navnetcommproxy.ProgressStatus;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

public class HostFile implements IFile {

    static final Logger LOGGER = Logger.getLogger(HostFile.class.getName());
    
    /**
     * Real paths of folders already descended into during the current search. Being static, the
     * set is shared by every HostFile and cleared at the start of each listFilesPerSearchCriteria
     * call, so a folder reached a second time, for example through a symbolic link, is not
     * searched again.
     */
    private static Set<String> historySearchedPaths = new HashSet<String>();
    /**
     * True until the first level of a search has recorded its starting folder; it is set back to
     * true whenever the history set is cleared.
     */
    private static boolean firstFileSearched = true; 
    
	/**
	 * Receives every file operation; equals and hashCode follow it too.
	 */
	private PXHostFile delegateInstance = null;

	/**
	 * @param fullName
	 *            full path of the file
	 */
	public HostFile(String fullName) {
		this(new File(fullName));
	}

	/**
	 * @param file
	 */
	public HostFile(File file) {
        // The canonical path is absolute with . and .. segments removed and links resolved; if the
        // file system cannot be queried, the File itself is wrapped instead.
        try {
        	delegateInstance = new PXHostFile(file.getCanonicalPath());
        } catch (IOException e) {
        	// Not accessing a device, so no error handling is necessary.
        	delegateInstance = new PXHostFile(file);  // Use old method as backup.
        }
	}
	
	/**
	 * Wraps an existing host file delegate.
	 * @param delegateInstance
	 */
	private HostFile(PXHostFile delegateInstance) {
		this.delegateInstance = delegateInstance;
	}

	/**
	 * Builds a new PXHostFile from this file's full path rather than handing out the delegate
	 * itself.
	 */
	public IPXFile createFromIFile() {
        return new PXHostFile(delegateInstance.getFullPath());
	}
	
	public void copyTo(IFile destFile, IProgressObserver observer) {
        // Only single files can be copied; a folder is reported to the observer as an error and
        // nothing is copied.
        if (isFolder()) {
            LOGGER.severe("Can't send a folder via IFile.copyTo()");
            observer.reportError(this, new Status("InternalError.CantSendFolder"));
        } else {
            copy(this, destFile, observer);
        }
	}
	
	/**
	 * Chooses the transfer by the runtime type of the destination: a host copy, a send to an
	 * Nspire, or an error for any other IFile. Every failure goes to the observer as a Status
	 * rather than being thrown.
	 */
	private void copy(HostFile srcFile, IFile destFile, final IProgressObserver observer) {
		if ( destFile instanceof HostFile) { // host to host
			File destJavaFile = null;
			try {
			    final HostFile srcNspireFile = srcFile;			
				final HostFile destHostFile;
				// A folder destination means the file is copied into it under the source's name.
				// When that folder is the source's own parent, mkUniqueCopyFile picks a new name
				// from two localized prefixes so the source is not overwritten.
				if (destFile.isFolder()) {
					// Check if parent paths are the same
					if  (srcFile.getParentPath().equals(destFile.getFullPath())) {
						// Copying into the same folder, so pick a unique name for the copy
					    destHostFile = (HostFile) FileManagementUtils.mkUniqueCopyFile(destFile, 
					    		FileManagementFactory.getFileManagement().getResourceManagement().lookupMessage("DuplicateFileName.Prefix1"),
					    		FileManagementFactory.getFileManagement().getResourceManagement().lookupMessage("DuplicateFileName.Prefix2"),
					    		srcFile.getName());						
					} else { // different parent paths
				        // In a different folder the source's name is kept unchanged, and the host
				        // device supplies the child file at that path.
				        destHostFile = (HostFile) destFile.getDevice().getFile(
				            destFile.getFullPath(), 
				            srcFile.getName()					
						);
					}
				} else {
					// A file destination names the target directly.
					destHostFile = (HostFile) destFile;
				}
				// Progress jumps from 0 straight to 100 because the copy is a single blocking
				// call.
				observer.setPercentage(0);
				destJavaFile = new File(destHostFile.getFullPath());
				FileCopy.copy(new File(srcNspireFile.getFullPath()), destJavaFile );
				observer.setPercentage(100);
			} catch (NotEnoughSpaceException e) {
				// destJavaFile is null if the failure came before the destination was resolved;
				// otherwise the partial copy is removed.
				destJavaFile.delete();
				// The observer is given the source file, not the destination, as the failed item.
				observer.reportError(srcFile, new Status("Error.InsuffucientSpace"));
			} catch ( IOException e) { 
				destJavaFile.delete();
				observer.reportError(srcFile, new Status("Error.DeviceFileXfer.HostIOFailed"));
			} catch (FileManagementException e) {
				// Raised while resolving a unique name or a child file; its own Status is passed
				// on unchanged.
				observer.reportError(srcFile, e.getStatus());
			}
		} else if (destFile instanceof NspireDeviceFile) {  // host to Nspire

		    // Shared between the sender thread and the polling loop below: the thread records
		    // errors and clears the in-progress flag, while the loop reads progress and may
		    // cancel.
		    final ProgressStatus status = new ProgressStatus();

        	// A device already marked non-responsive is reported to the observer at once.
        	if (destFile.getDevice().isNonResponsive()) {
				observer.reportError(srcFile, new Status("Error.DeviceNotConnected") );
			}

	        
        	// This routine spawns a new thread because copy can be canceled by the user and ProgressCtrl 
        	// must avoid blocking so that the user interface will respond.
			try {
			    final NspireDeviceFile destNspireFile;
				// As in the host case, a folder destination becomes a child path named after the
				// source.
				if (destFile.isFolder()) {
				    destNspireFile = (NspireDeviceFile) destFile.getDevice().getFile(destFile.getFullPath(), srcFile.getName());					
				} else {
					destNspireFile = (NspireDeviceFile) destFile;
				}

                (new Thread("connectAPI.copyFile") {
                	public void run() {
                    	try {
                    		// Sends the host file's full path to the destination path on the
                    		// device identified by its node id. The shared status is passed in so
                    		// that progress and cancellation can flow through it.
                    		FileManagementFactory.getFileManagement().getCommProxy().sendFile(
                    			((NspireDevice)destNspireFile.getDevice()).getINodeID(), 
                    				srcFile.getFullPath(), destNspireFile.getFullPath(), 
                    				status
                        	);
                        } catch (NodeNotResponsiveException e) {
                            // Marks the whole device non-responsive, so later checks such as
                            // getRoot and isNonResponsive see it without contacting the device.
                            destNspireFile.getDevice().setNonResponsive();  
                            status.setError(e.getMessage());
                			return;
            			}
                    	catch (NodeCommException e ) {
                            status.setError( e.getMessage());
                            return;
                        } finally {
                            // Clearing the flag in finally, on success and on both exception
                            // paths, is what ends the polling loop below; without it the caller
                            // would spin forever.
                            status.setOpInProgress(false);
                        }
                    }
                }).start();

                // Sleep and poll the status while background thread runs
                while (status.inProgress()) {
                	// A cancel request from the observer is passed into the shared status, and
                	// progress is not updated on that pass.
                	if (observer.hasBeenCanceled()) {
                		status.cancel();
                	}
                	else
                		observer.setPercentage(status.progressPercentage());
                	try {
                        // Polls every 50 ms so the observer sees progress without busy-waiting.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {}
                }
                // Reached once the sender thread is done. 100 is reported even when an error or a
                // cancellation ended the transfer, and the error report follows.
                observer.setPercentage(100); 
                if (status.errorOccured()) {
                	observer.reportError(srcFile, new Status(status.getError()) );
                }
			} catch (FileManagementException e) {
				observer.reportError(srcFile, e.getStatus());
			}
		} else {
			// Any destination that is neither a HostFile nor an NspireDeviceFile.
			observer.reportError(srcFile, new Status("Error.BadSendDestination"));
		}
	}
	

	/**
	 * Attempts to put the item into the Recycle Bin, if available.
	 * @throws FileManagementException if delete fails.
	 */
	public void delete() throws FileManagementException {
		try {
			// Only non-folder items whose names one of the supported-type checks accepts may be
			// deleted; anything else fails with Error.DeleteFileFailed.
			if (!isDeleteable()) {
				LOGGER.severe("Attempting to delete a non-Deleteable item");
				throw new FileManagementException( new Status("Error.DeleteFileFailed"));
			}
			delegateInstance.delete();
		} catch (DeviceException e){
			throw new FileManagementException( new Status(e.getMessage()), e);
		}
	}
	
	public void hardDelete() throws FileManagementException {
		try {
			// Unlike delete, no isDeleteable check is made, so folders and unsupported types reach
			// the delegate.
			delegateInstance.hardDelete();
		} catch (DeviceException e){
			throw new FileManagementException( new Status(e.getMessage()), e);
		}
	}

	/* (non-Javadoc)
	 * @see com.ti.et.fileManagement.exports.IFile#isDeleteable()
	 */
	public boolean isDeleteable() {
	    // Any folder returns false whatever its name; a file qualifies if its name passes the
	    // document, OS or PV document type check.
	    return 
	    	! isFolder() &&
	    		( SupportedFileTypes.isDocumentFileTypeSupported(getName()) 
	    		|| SupportedFileTypes.isOSType(getName())
	    		|| SupportedFileTypes.isPVDocumentFileType(getName()) );
	}

	public boolean doesExist() {
		return delegateInstance.doesExist();
	}

	public IDevice getDevice() {
		return HostDevice.getInstance();
	}

	public String getDisplayName() {
	    return delegateInstance.getDisplayName();
	}

	/**
	 * @return the extension as derived by the delegate.
	 */
	public String getExtension() {
		return delegateInstance.getExtension();
	}

	public String getFullPath() {
	    return delegateInstance.getFullPath();
	}

	public String[] getHierarchy() {
		return delegateInstance.getHierarchy();
	}

	public Icon getIcon() throws FileManagementException {
		return delegateInstance.getIcon();
	}

	public long getModifiedDate() throws FileManagementException {
		return delegateInstance.getModifiedDate();
	}

	public String getName() {
		return delegateInstance.getName();
	}
	
	public IFile getParent() {
		// Goes through the factory with the parent's full path instead of wrapping the delegate's
		// parent directly.
		return FileManagementFactory.hostFileFactory(delegateInstance.getParent().getFullPath());
	}

	public String getParentName() {
	    return delegateInstance.getParentName();
	}
	
	public String getParentPath() {
	    return delegateInstance.getParentPath();
	}

	public String getRenameablePortionOfName() {
	    return delegateInstance.getRenameablePortionOfName();
	}

	public long getSize() throws FileManagementException {
		return delegateInstance.getSize();
	}

	public String getTypeString() throws FileManagementException {
	    return delegateInstance.getTypeString();
	}
	
	/**
	 * Returns a temporary directory on the Host.
	 * @return the new temporary folder
	 */
	static HostFile createTempFolder() {
        // FileUtilsGen creates a new folder with the FMT and DIR name parts, and it is wrapped as
        // a HostFile.
        File ret = FileUtilsGen.createTmpFolder("FMT", "DIR", null);
        return new HostFile(ret);
	}

	public boolean isFile() throws FileManagementException {
		return delegateInstance.isFile();
	}
	
	public boolean isFolder() {
	    return delegateInstance.isFolder();
	}

	public boolean isReadable() throws FileManagementException {
		return delegateInstance.isReadable();
	}

	public boolean isWritable() throws FileManagementException {
		return delegateInstance.isWritable();
	}

	/**
	 * If the delegate fails, the observer, when present, gets the error and the result is empty.
	 * Otherwise the observer is told about each entry as it is wrapped.
	 */
	public IFile[] listFiles(boolean recursive, IProgressObserver observer) {
	    IPXFile[] listedFiles = new IPXFile[0];
        try {
            listedFiles = delegateInstance.nonThreadedListFiles(recursive);
        } catch (DeviceException e) {
            if (observer != null) {
                observer.reportError(null, new Status(e.getMessage())); 
            }
            
        }
        IFile[] 
            rets = new IFile[listedFiles.length];

        for (int i = 0; i < listedFiles.length; i++) {
            // Each entry is cast to PXHostFile and rewrapped through the factory by its full path.
            rets[i] = FileManagementFactory.hostFileFactory(((PXHostFile) listedFiles[i]).getFullPath());
            if (observer != null) {
                observer.setCurrentFile(rets[i]);
            }
        }      
        // Always put directories first, then the files.
        // Split into two temp lists
        List<IFile>  tempDirList = new ArrayList<IFile>();
        List<IFile> tempFileList = new ArrayList<IFile>(); 
        for (IFile f : rets) {
        	if (f != null) {
        		try {
        			// isFile decides the group, so any entry that is not a plain file lands in the
        			// directory list; an entry whose check throws is logged and dropped.
        			if (f.isFile())		tempFileList.add(f);
					else 					tempDirList.add(f);
				} catch (FileManagementException e) {
					LOGGER.log(Level.SEVERE, e.getMessage());
				}
        	}
        }
        // Put new list in correct ordering
        tempDirList.addAll(tempFileList);  // stick directories in front of files
       // Convert List to array of Files
        return tempDirList.toArray(new IFile[tempDirList.size()]);
	}

	/**
	 * Lists this folder with no observer, filters that listing and, when recursive, descends into
	 * its subfolders. A canceled observer gets an empty array even if matches were found.
	 */
	public IFile[] listFilesPerSearchCriteria(boolean recursive,
			IProgressObserver observer, ISearchCriteria searchCriteria) {
		try {
            // Reset the paths history when starting a new search.
			historySearchedPaths.clear();
			firstFileSearched = true;
			List<IFile> files = null;
			files = recursiveListFilesPerSearchCriteria(listFiles(recursive,null) , 
					recursive ,
					observer,
					searchCriteria);
			if (null != observer) {
				if (observer.hasBeenCanceled()) {
					return new IFile[0];
				}
			}
			return files.toArray(new IFile[files.size()]);
		} catch (FileManagementException e) {
    		if (null != observer) {
    			observer.reportError(null, e.getStatus());
    		}
			return new IFile[0];
		}
	}

    /**
	 * Gets a list of Files recursively from the given files honoring the searchCriteria.
	 * @param atIFiles
	 * @param recursive
	 * @param observer
	 * @param searchCriteria
	 * @throws FileManagementException
	 */
	private static List<IFile> recursiveListFilesPerSearchCriteria(IFile[] atIFiles,
			boolean recursive,
			IProgressObserver observer,
			ISearchCriteria searchCriteria) throws FileManagementException {

        List<IFile> results = new LinkedList<IFile>();
        // Record the folder the search starts in as already searched
        if(firstFileSearched && (atIFiles.length > 0)){
        	historySearchedPaths.add(atIFiles[0].getParentPath());
        	firstFileSearched = false;
        }
        
    	for (int i = 0; i < atIFiles.length; i++) {
    		// A cancel stops the loop before the next entry; results gathered so far are still
    		// returned up the recursion.
    		if ( null != observer && observer.hasBeenCanceled()) {
    			break;
    		}
    		IFile file = atIFiles[i];
    		// Folders are matched too, so a folder whose display name fits is returned and still
    		// searched inside.
    		if (meetsSearchCriteria(file, searchCriteria)) {
    			results.add(file);
    			if (null != observer) {
    				observer.setCurrentFile(file);
    			}
    		}
    		if (file.isFolder()) {
    	        try {
    	        	 String fullpath = file.getFullPath();
    	        	 java.nio.file.Path p1 = FileSystems.getDefault().getPath(fullpath);
    				 //This call requires the path to exist
    				 java.nio.file.Path hbasePath = p1.toRealPath();
    				 // Comparing real paths means a folder reached both through a link and
    				 // directly is searched only once.
    				 fullpath = hbasePath.toString();
    				 if(historySearchedPaths.contains(fullpath)){
    					 continue;
    				 }
    				 historySearchedPaths.add(fullpath);
    	        } catch (IOException e) {
    	        	// When the real path cannot be found, the folder is neither checked against
    	        	// nor added to the history, and it is still searched.
    	        	LOGGER.log(Level.FINEST, "Cannot obtain the real path of the file/folder in the search of the Content Workspace");
    	       }
    			// Each subfolder is listed without an observer and searched with the same
    			// criteria. Results are appended in visiting order, so a folder's matches follow
    			// the folder.
    			results.addAll(recursiveListFilesPerSearchCriteria(file.listFiles(recursive, null), recursive, observer, searchCriteria));
    		}
    	}
    	return results;
    }

    private static boolean meetsSearchCriteria(IFile file,
                                               ISearchCriteria searchCriteria) {
        // Null keywords match everything; an empty keyword list does too, since the loop finds
        // nothing to reject.
        if (null == searchCriteria.getKeywords()) {
        	return true;
        }
        else {
            final String name = file.getDisplayName();
            for (String keyword : searchCriteria.getKeywords()) {                	
                // Case-insensitive substring test on the display name, and every keyword must
                // appear. Example: keywords "alg" and "TEST" match "Algebra Test.tns" but not
                // "Algebra.tns".
                if (name.toLowerCase().indexOf(keyword.toLowerCase()) == -1) { 
                    return false;
                }
            }
            return true;
        }
    }

	public void mkDir() throws FileManagementException {
		try {
			delegateInstance.mkDir();
		} catch (DeviceException e) {
			throw new FileManagementException( new Status(e.getMessage()), e );
		}
	}

	public IFile mkUniqueChildDir(String base) throws FileManagementException {
		try {
			// Wraps the new directory with the private constructor, while mkUniqueLessonBundle
			// goes through the factory by path.
			return new HostFile((PXHostFile) delegateInstance.mkUniqueChildDir(base));
		} catch (DeviceException e) {
			throw new FileManagementException( new Status( e.getMessage() ), e );
		}
	}

	public IFile mkUniqueLessonBundle(String base) throws FileManagementException {
		try {
			return FileManagementFactory.hostFileFactory(delegateInstance.mkUniqueLessonBundle(base).getFullPath());
		} catch (DeviceException e) {
			throw new FileManagementException( new Status( e.getMessage() ), e );
		}
	}

	public void rename(String newName) throws FileManagementException {
		try {
			delegateInstance.rename(newName);
		} catch (DeviceException e) {
			throw new FileManagementException( new Status(e.getMessage()), e );
		}
	}
	
	public String getPreviewString() {
		return null;
	}

	public String toString() {
		return getDisplayName();
	}

	/**
	 * Equal only to another HostFile whose delegate is equal.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof HostFile) {
			if (delegateInstance.equals(((HostFile) obj).delegateInstance)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Hash follows the delegate, matching equals.
	 */
	public int hashCode() {
		return delegateInstance.hashCode();
	}
	
	/**
	 * Reads the directory listing straight from the file system rather than through the delegate.
	 * A plain file or a missing path makes list() return null, and so the result is false.
	 */
	public boolean hasChildren() {
		boolean ret = false;
		File dir = new File(this.getFullPath());
		if (dir != null) {
			String[] children = dir.list();
			if (children != null && children.length > 0) {
				ret = true;
			}
		}

		return ret;
	}

}
