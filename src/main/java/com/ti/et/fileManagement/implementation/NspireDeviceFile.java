/*
 * Adapts a PXFile handle for a path on a connected device to the IFile interface, pairing it with
 * the owning NspireDevice so callers get an IDevice back. Most queries and changes pass straight
 * to the delegate, and each DeviceException caught there is rewrapped as a FileManagementException
 * whose Status carries the exception message. Copying is the one longer path: copyTo rejects
 * folders, then copy picks a same-device copy or a device-to-host transfer, runs the comm proxy
 * call on a worker thread and polls a shared ProgressStatus every 50 ms to pass percentage and
 * cancellation to the observer. Parent, listed and newly made files wrap PXFile objects returned
 * by the delegate and share this file's device.
 */
package com.ti.et.fileManagement.implementation;

import com.ti.eps.pxconnect.app.DeviceException;
import com.ti.eps.pxconnect.app.IPXFile;
import com.ti.eps.pxconnect.app.PXFile;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.ISearchCriteria;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.navnetcommproxy.ProgressStatus;

import java.util.logging.Logger;

import javax.swing.Icon;

public class NspireDeviceFile implements IFile {
	
	/* package */ NspireDevice mDevice = null;

	static final Logger LOGGER = java.util.logging.Logger
			.getLogger(NspireDeviceFile.class.getName());
	
	/**
	 * Does the actual device work; nearly every method below reads it, so it must be set before
	 * any of them is called.
	 */
	private PXFile delegateInstance = null;

	/**
	 * Static call, so the override is set on the PXFile class rather than on any one delegate.
	 */
	static void setConnectivityAPI(ICommProxy cp){
		PXFile.setCommProxyOverride(cp);
	}

	public NspireDeviceFile(NspireDevice device, String path){
		mDevice = device;
		// Builds the delegate from the device's own delegate instance and the path, so the device
		// must not be null.
		delegateInstance = new PXFile(device.getDelegateInstance(), path); 
	}
	
	/**
	 * Wraps a PXFile the delegate has already produced, as for the parent, listed children and a
	 * new unique directory.
	 */
	private NspireDeviceFile(NspireDevice device, PXFile delegateInstance){
		mDevice = device;
		this.delegateInstance = delegateInstance;
	}
	
	public void setmDevice(NspireDevice dev){
		mDevice = dev;
	}

	public void setDelegateInstance(PXFile nf){
		delegateInstance = nf;
	}



	/**
	 * Returns a new PXFile built from the delegate's device and full path, not the delegate object
	 * itself.
	 */
	public IPXFile createFromIFile(){
		return new PXFile(delegateInstance.getDevice(), delegateInstance.getFullPath());
	}


	/**
	 * This function is useless in this context.
	 */
	public IFile convert() throws FileManagementException {
		return this;
	}


	/**
	 * This function is useless in this context.
	 */
	public IFile convertToTempFile() throws FileManagementException {
		return this;
	}

	/**
	 * Errors never escape: a folder source, or a FileManagementException from isFolder, is
	 * reported to progress as a Status instead of being thrown.
	 */
	public void copyTo(IFile destFile, IProgressObserver progress){
		try{
			if (isFolder()){
				LOGGER
				.severe("Can't send a folder via IFile.copyTo()");
				progress.reportError(this, new Status("InternalError.CantSendFolder"));
			} else {
				copy(this, destFile, progress);
			}
		} catch(FileManagementException e){
			progress.reportError(this, e.getStatus());
		} 
	}

	/**
	 * Blocks the caller until the worker thread stops; every observer call is made from the
	 * calling thread, while the worker touches only status and the device. Destinations of any
	 * other type are rejected with Error.BadSendDestination.
	 */
	private void copy(
			final NspireDeviceFile srcFile, 
			IFile destFile,
			IProgressObserver progress) {
		final com.ti.et.education.commproxy.ICommProxy connectAPI = 
			FileManagementFactory.getFileManagement().getCommProxy();

		// Shared by the worker thread and the polling loop: the worker records errors and clears
		// the in-progress flag, while this thread reads progress and may cancel.
		final ProgressStatus status = new ProgressStatus();

		if (destFile instanceof NspireDeviceFile) {
			// Both files must be on the same device, because copyFile is issued to a single node
			// ID.
			if(!destFile.getDevice().equals(srcFile.getDevice())){
				LOGGER.severe("INTERNAL ERROR - Cannot copy a file [ "+srcFile.getFullPath()+" ] from an Nspire Device to a different Nspire device via IFile.copyTo.");
				progress.reportError(srcFile, new Status("Error.BadSendDestination"));
				return;
			}
			try {
				NspireDeviceFile destNspireFile;
				if (destFile.isFolder()){
					// Copying into the folder that already holds the source would clash with the
					// original name, so mkUniqueCopyFile builds a new name from the two looked-up
					// prefixes and the source name.
					if(srcFile.getParentPath().equals(destFile.getFullPath())){
						destNspireFile = (NspireDeviceFile) FileManagementUtils
						.mkUniqueCopyFile(
								destFile,
								(FileManagementFactory.getFileManagement()
										.getResourceManagement()
										.lookupMessage("DuplicateFileName.Prefix1")),
								(FileManagementFactory.getFileManagement()
										.getResourceManagement()
										.lookupMessage("DuplicateFileName.Prefix2")),
								srcFile.getName());
					}else{
						// Otherwise the target is a child of the destination folder carrying the
						// source's name.
						destNspireFile = (NspireDeviceFile) destFile.getDevice()
						.getFile(destFile.getFullPath(), srcFile.getName());
					}
				}else{
					destNspireFile = (NspireDeviceFile)destFile;
				}

				(new Thread("connectAPI.copyFile") {
					public void run() {
						try {

							connectAPI.copyFile(
									((NspireDevice)destNspireFile.getDevice()).getINodeID(), 
									srcFile.getFullPath(),
									destNspireFile.getFullPath(), 
									status);

						} catch (NodeNotResponsiveException e) {
							// A non-responsive node marks the device as such before the error
							// message is recorded.
							destNspireFile.getDevice().setNonResponsive();
							status.setError(e.getMessage());
						} catch (NodeCommException e) {
							status.setError(e.getMessage());
						} finally {
							// Clearing the flag in finally lets the polling loop end even when the
							// call throws an unchecked exception.
							status.setOpInProgress(false);
						}
					}
				}).start();

				// Cancellation is only passed to status; the loop keeps waiting until the worker
				// clears the flag, and interrupts are swallowed, so interrupting the caller does
				// not end the wait.
				while (status.inProgress()) {
					if (progress.hasBeenCanceled()) {
						status.cancel();
					} else {
						progress.setPercentage(status.progressPercentage());
					}

					try {
						Thread.sleep(50);
					} catch (InterruptedException ignore) {
					}
				}
				// 100 is reported even after a cancel or an error; any error is reported right
				// after.
				progress.setPercentage(100);

				if (status.errorOccured()) {
					progress.reportError(srcFile, new Status(status.getError()));
				}

			} catch (FileManagementException e) {
				progress.reportError(srcFile, e.getStatus());

			}
		} else if (destFile instanceof HostFile) {
			// Device-to-host transfer uses getFile with the source device's node ID; a destination
			// folder gets a child named like the source, with no unique-name step here.
			try {
				HostFile destHostFile;
				if (destFile.isFolder()){
					destHostFile = (HostFile)destFile.getDevice()
					.getFile(destFile.getFullPath(), srcFile.getName());
				}else{
					destHostFile = (HostFile)destFile;
				}
				(new Thread("connectAPI.getFile") {
					public void run() {
						try {

							connectAPI.getFile(
									((NspireDevice)srcFile.getDevice()).getINodeID(),
									srcFile.getFullPath(), 
									destHostFile.getFullPath(),
									status);

						} catch(NodeNotResponsiveException e){
							srcFile.getDevice().setNonResponsive();
							status.setError(e.getMessage());
						} catch (NodeCommException e) {
							status.setError(e.getMessage());
						} finally {
							status.setOpInProgress(false);
						}
					}
				}).start();

				// Same polling protocol as the same-device branch above.
				while (status.inProgress()) {
					if (progress.hasBeenCanceled()) {
						status.cancel();
					} else {
						progress.setPercentage(status.progressPercentage());
					}

					try {
						Thread.sleep(50);
					} catch (InterruptedException ignore) {
					}
				}
				progress.setPercentage(100);

				if (status.errorOccured()) {
					progress.reportError(srcFile, new Status(status.getError()));
				}

			} catch (FileManagementException e) {
				progress.reportError(srcFile, e.getStatus());
			}
		} else {
			progress.reportError(srcFile, new Status("Error.BadSendDestination"));
		}
	}


	/**
	 * The DeviceException message becomes the Status text; the other methods that catch
	 * DeviceException wrap it the same way.
	 */
	public void delete() throws FileManagementException {
		try {
			delegateInstance.delete();
		} catch (DeviceException e) {
			throw new FileManagementException(new Status(e.getMessage()),e);
		}
	}
	
	public void hardDelete() throws FileManagementException{
		delete(); // not supported in this type of deletion.  Just do an ordinary deletion.
	}


	/**
	 * Answered without asking the device, so delete can still fail for a file reported as
	 * deleteable.
	 */
	public boolean isDeleteable(){
		return true;
	}



	public boolean doesExist() throws FileManagementException {
		try {
			return delegateInstance.doesExist();
		} catch (DeviceException e) {
			throw new FileManagementException(new Status(e.getMessage()),e);
		}
	}

	/**
	 * Returns the stored device, not the delegate's device.
	 */
	public IDevice getDevice(){
		return mDevice;
	}

	public PXFile getDelegateInstance(){
		return delegateInstance;
	}


	public String getDisplayName() {
		return delegateInstance.getDisplayName();
	}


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
		try {
			return delegateInstance.getIcon();
		} catch (DeviceException e) {
			throw new FileManagementException(new Status(e.getMessage()),e);
		}
	}

	public long getModifiedDate() throws FileManagementException {
		try {
			return delegateInstance.getModifiedDate();
		} catch (DeviceException e) {
			throw new FileManagementException(new Status(e.getMessage()),e);
		}
	}

	public String getName() {
		return delegateInstance.getName();
	}

	/**
	 * The parent shares this file's device; the cast relies on the delegate returning a PXFile.
	 */
	public IFile getParent() {
		return new NspireDeviceFile(mDevice,(PXFile)delegateInstance.getParent());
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

	
	public long getSize() throws FileManagementException{
		try {
			return delegateInstance.getSize();
		} catch (DeviceException e) {
			throw new FileManagementException(new Status(e.getMessage()),e);
		}
	}

	public String getTypeString() throws FileManagementException {
		try {
			return delegateInstance.getTypeString();
		} catch (DeviceException e) {
			throw new FileManagementException(new Status(e.getMessage()),e);
		}
	}

	public boolean hasChildren() {
		// always assumed; the children are not queried here
		return true;
	}

	/**
	 * Can't convert a file to the host!
	 */
	public boolean isConvertible(){
		return false;
	}

	public boolean isFile() throws FileManagementException {
		// Defined as the negation of isFolder, so it throws in the same cases.
		return !isFolder();
	}

	public boolean isFolder() throws FileManagementException {
		try {
			return delegateInstance.isFolder();
		} catch (DeviceException e) {
			throw new FileManagementException(new Status(e.getMessage()),e);
		}
	}

	public boolean isReadable() throws FileManagementException {
		return delegateInstance.isReadable();
	}

	public boolean isWritable() throws FileManagementException {
		return delegateInstance.isWritable();
	}

	

	/**
	 * Lists direct children only, since recurse is not used. A listing failure is reported to po
	 * when po is not null, and an empty array is returned instead of throwing.
	 */
	public IFile[] listFiles(boolean recurse, IProgressObserver po) {
		IPXFile[] nodeFiles = new IPXFile[0];
		try{
			nodeFiles = delegateInstance.nonThreadedListFiles();
		}catch(DeviceException de){
			if(po!=null)
				po.reportError(null, new Status(de.getMessage()));
		}
		IFile files[] = new IFile[nodeFiles.length];
		for (int i = 0; i < nodeFiles.length; i++) {
			files[i] = new NspireDeviceFile(mDevice,(PXFile)nodeFiles[i]);
			// Each wrapped child is announced to po as soon as it is built.
			if(po!=null) po.setCurrentFile(files[i]);
		}
		return (files);
	}

	public IFile[] listFilesPerSearchCriteria(
			boolean recurse, 
			IProgressObserver po, 
			ISearchCriteria sc) {
		return new IFile[0];
	}

	public void mkDir() throws FileManagementException {
		try {
			delegateInstance.mkDir();
		} catch (DeviceException e) {
			throw new FileManagementException(new Status(e.getMessage()),e);
		}
	}

	public IFile mkUniqueChildDir(String prefix) throws FileManagementException {
		try {
			// The new directory's PXFile is wrapped with this file's device.
			return (new NspireDeviceFile(mDevice,(PXFile)delegateInstance.mkUniqueChildDir(prefix)));
		} catch (DeviceException e) {
			throw new FileManagementException(new Status(e.getMessage()),e);
		}
	}

	public IFile mkUniqueLessonBundle(String nameWeWouldLikeToGive) throws FileManagementException {
		return null;
	}
	
	public void rename(String newName) throws FileManagementException {
		try {
			delegateInstance.rename(newName);
		} catch (DeviceException e) {
			throw new FileManagementException(new Status(e.getMessage()),e);
		}
	}

	public String getPreviewString() {
		return null;
	}

	public String toString() {
		return getDisplayName();
	}

}
