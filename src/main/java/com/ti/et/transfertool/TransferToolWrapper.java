/*
 * Answers file-type questions for the transfer tool by wrapping each path or File in a host file
 * from FileManagementFactory and asking the shared IFileManagement. It also keeps a map from
 * device electronic IDs to device nicknames. The map is seeded in the constructor, refilled when
 * the connected device set changes, and updated for one device when its nickName property changes.
 * getSystemNickname4INodeElectronicID reads from the map.
 */
package com.ti.et.transfertool;

import com.ti.et.fileManagement.exports.ConnectedDevicesChangedListener;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IFileManagement;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.lb.implementation.LessonBundleHostFile;
import com.ti.et.transferTool.exports.ITransferToolFileManagement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * File Utils used by the Transfer Tool Implementation
 * <p>
 * This class also keeps track of the system nicknames of connected iNodes,
 * keyed by their electronic ID.
 */
public class TransferToolWrapper implements ITransferToolFileManagement, ConnectedDevicesChangedListener, PropertyChangeListener {

	/**
	 * Wrapped by Collections.synchronizedMap so listener callbacks and lookups can share it.
	 * Entries are added or overwritten here but never removed.
	 */
	private final Map<String, String> iNodeElectronicID2SystemNickname;

	private final IFileManagement fileManagement;

	public TransferToolWrapper() {
		// The map is created before the listeners are registered, so a callback fired during
		// registration already finds it.
		this.iNodeElectronicID2SystemNickname = Collections.synchronizedMap(new HashMap<String, String>());

		this.fileManagement = FileManagementFactory.getFileManagement();
		// The same object listens both for changes to the device list and for device property
		// changes.
		this.fileManagement.addConnectedDevicesChangedListener(this);
		this.fileManagement.addIDevicePropertyChangedListener(this);
		
		// Seeds the map with the devices that are already connected, because the listener reports
		// only later changes.
		this.connectedDevicesChanged();
	}

	public boolean isFileSupported(File file) {
		return fileManagement.isFileSupported(FileManagementFactory.hostFileFactory(file.getPath()));
	}

	public boolean isNSpireCASColorOSFile(String filepath) {
		return fileManagement.isNSpireCASColorOSFile(FileManagementFactory.hostFileFactory(filepath));
	}

	public boolean isNSpireDocumentFile(String filepath) {
		return fileManagement.isNSpireDocumentFile(FileManagementFactory.hostFileFactory(filepath));
	}

	public boolean isNSpireFile(String filepath) {
		// Short-circuits, so the OS check runs only when the path is not a document file.
		return isNSpireDocumentFile(filepath) || isNSpireOSFile(filepath);
	}

	public boolean isNSpireNonCASColorOSFile(String filepath) {
		return fileManagement.isNSpireNonCASColorOSFile(FileManagementFactory.hostFileFactory(filepath));
	}

	public boolean isNSpireCASCmOSFile(String filepath) {
		return fileManagement.isNSpireCASCmOSFile(FileManagementFactory.hostFileFactory(filepath));
	}

	public boolean isNSpireNonCASCmOSFile(String filepath) {
		return fileManagement.isNSpireNonCASCmOSFile(FileManagementFactory.hostFileFactory(filepath));
	}

	public boolean isNSpireLabCradleOSFile(String filepath) {
		return fileManagement.isNSpireLabCradleOSFile(FileManagementFactory.hostFileFactory(filepath));
	}

	public boolean isNSpireRefreshCASColorOSFile(String filepath) {
		return fileManagement.isNSpireRefreshCASColorOSFile(FileManagementFactory.hostFileFactory(filepath));
	}

	public boolean isNSpireRefreshNonCASColorOSFile(String filepath) {
		return fileManagement.isNSpireRefreshNonCASColorOSFile(FileManagementFactory.hostFileFactory(filepath));
	}

	public boolean isNSpireRefreshExactColorOSFile(String filepath) {
		return fileManagement.isNSpireRefreshExactColorOSFile(FileManagementFactory.hostFileFactory(filepath));
	}

	public boolean isNSpireOSFile(String filepath) {
		return fileManagement.isNSpireOSFile(FileManagementFactory.hostFileFactory(filepath));
	}

	public boolean isNSpireOSCasFile(String filepath) {
		return fileManagement.isNSpireOSCasFile(FileManagementFactory.hostFileFactory(filepath));
	}

	public boolean isNSpireOSNonCasFile(String filepath) {
		return fileManagement.isNSpireOSNonCasFile(FileManagementFactory.hostFileFactory(filepath));
	}

	public boolean isNSpireOSExactFile(String filepath) {
		return fileManagement.isNSpireRefreshExactColorOSFile(FileManagementFactory.hostFileFactory(filepath));
	}

	public String getFolderName(File file) {
		IFile iFile = FileManagementFactory.hostFileFactory(file.getPath());
		
		// A lesson bundle shows its display name. Any other file falls back to the last path
		// element, so "C:/x/Unit1" gives "Unit1".
		return iFile instanceof LessonBundleHostFile ? iFile.getDisplayName() : file.getName();
	}

	public String getSystemNickname4INodeElectronicID(String electronicID) {
		String systemNickname = null;
		// A null ID returns null without a lookup, and an unknown ID also yields null.
		if (null != electronicID) {
			systemNickname = iNodeElectronicID2SystemNickname.get(electronicID);
		}
		return systemNickname;
	}

	@Override
	public void connectedDevicesChanged() {
		
		IDevice[] connectedDevices = this.fileManagement.enumerateConnectedDevices();
		
		// Locks on the map itself, the same lock synchronizedMap uses, so the whole batch of puts
		// runs without other map calls interleaving.
		synchronized (iNodeElectronicID2SystemNickname) {
			for (IDevice connectedDevice : connectedDevices) {
				// Unlike updateMap4IDevice, this adds every device that has device info, whatever
				// its type.
				if (null != connectedDevice && null != connectedDevice.getDeviceInfo()) {
					iNodeElectronicID2SystemNickname.put(connectedDevice.getDeviceInfo().getElectronicID(),
														 connectedDevice.getDeviceNickname());	
				}
			}
		}
	}

	private void updateMap4IDevice(IDevice device) {
		if (null != device) {
			/*
			 * update device nickname only for iNodes
			 */
			switch (device.getDeviceType()) {
				// Only devices of type 3 update the map; all other types fall through to default
				// and are ignored.
				case 3:
					if (null != device.getDeviceInfo()) {
						iNodeElectronicID2SystemNickname.put(device.getDeviceInfo().getElectronicID(), device.getDeviceNickname());
					}
					break;
				default: break;
			}
			
		}
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object source = evt.getSource();
		
		// Only nickName events whose source is an IDevice reach the map; other properties and
		// sources are dropped.
		if( null != source && source instanceof IDevice){
			if("nickName".equals(evt.getPropertyName())){
				this.updateMap4IDevice((IDevice) source);	
			}
		}
	}
}
