/*
 * Represents a connected Nspire handheld as an IDevice by wrapping a PXDevice, which answers
 * questions about its state, info, nickname and capabilities. Files on the device are
 * NspireDeviceFile objects whose paths are joined with forward slashes. The root folder is fetched
 * once from the comm proxy's user data path and then cached. Nickname changes are broadcast to
 * registered property-change listeners, and the no-argument constructor switches equality to
 * identity for tests.
 */
package com.ti.et.fileManagement.implementation;

import com.ti.eps.pxconnect.app.DeviceInfo;
import com.ti.eps.pxconnect.app.IPXDevice;
import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IDeviceCapabilities;
import com.ti.et.fileManagement.exports.IDeviceSettings;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.LoginCredentials;
import com.ti.et.fileManagement.factory.FileManagementFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NspireDevice implements IDevice {
	/**
	 * Device paths always use a forward slash, whatever separator the host uses.
	 */
	private static final String separator = "/";
	private static final Logger LOGGER = Logger.getLogger(NspireDevice.class.getName());
	/**
	 * Set by getRoot on its first call and returned unchanged from then on.
	 */
	private IFile mRoot = null;
    private PXDevice delegateInstance = null;
    private IDeviceCapabilities deviceCaps = null;
    
    /**
     * Set only by the no-argument constructor; it makes equals and hashCode use object identity.
     */
    private boolean unitTesting = false;
    
    /**
     * Static: the override is set on PXDevice as a whole, not on this one device.
     */
    static void setConnectivityAPI (ICommProxy proxy) {
    	PXDevice.setCommProxyOverride(proxy);
    }

    public PXDevice getDelegateInstance() {
        return delegateInstance;
    }

	public NspireDevice() {
	    // Used only in test cases
	    unitTesting = true;
		delegateInstance = new PXDevice();
		deviceCaps = new NspireDeviceCapabilities(delegateInstance);
	}

	/**
	 * @param nodeID
	 */
	public NspireDevice(INodeID nodeID) {
        delegateInstance = new PXDevice(nodeID);
        deviceCaps = new NspireDeviceCapabilities(delegateInstance);        
	}
	
	public IFile getFile(String fullName) {
		// No check is made here; the path is used as given.
		return new NspireDeviceFile(this, fullName); // Device will do error handling
	}

	public IFile getFile(String path, String child) {
		return new NspireDeviceFile(this, makeFullPath(path, child));
	}

	/* (non-Javadoc)
	 * @see com.ti.et.fileManagement.exports.IDevice#getSeparator()
	 */
	public String getSeparator() {
		return separator;
	}
	
	public IDeviceCapabilities getCapabilities() {
		return deviceCaps;
	}

	public IFile getRoot() {
		if ( null == mRoot) {
			// A device marked non-responsive gets an empty-path root instead of a query to the
			// comm proxy, and that root is cached like any other.
			if (isNonResponsive()) {
				mRoot = new NspireDeviceFile(this, ""); 	
			} else {
				mRoot = new NspireDeviceFile(this, FileManagementFactory.getFileManagement().getCommProxy().getUserDataPath(getINodeID()));
			}
		}
		return mRoot;
	}

	public boolean isNonResponsive() {
		return delegateInstance.isNonResponsive();
	}

	public void setNonResponsive() {
	    delegateInstance.setNonResponsive();
	}

	/** 
	 * Return a string that forms an absolute path to the specific File system.
	 */
	public String makeFullPath(String path, String child) {
		// convert host separators to forward slashes
		String replacedChild = child.replace( 
	        HostDevice.getInstance().getSeparator().charAt(0), // from host separator
			separator.charAt(0) // to forward slash 
		);
		// if it ends in a slash, cat string 
		if (path.endsWith(separator)) {
			return path + replacedChild;
		}
		else {
			// Only the first character of the host separator is replaced. Example: path "/docs"
			// and child "a\b.tns" on a host whose separator is a backslash give "/docs/a/b.tns"; a
			// path already ending in "/" gets no extra slash.
			return path + separator + replacedChild;
		}
	}
	
	public INodeID getINodeID() {
		return delegateInstance.getINodeID();
	}
	
	public void setDeviceInfo(DeviceInfo deviceInfo) {
	    delegateInstance.setDeviceInfo(deviceInfo);
	}
	
	public DeviceInfo getDeviceInfo() {
		DeviceInfo ret = delegateInstance.getDeviceInfo();
		// Device info is loaded lazily: on a miss the delegate is asked to refresh, and whatever
		// it then holds is returned without another check.
		if (null == ret) {
		    delegateInstance.updateDeviceInfo();
			ret = delegateInstance.getDeviceInfo();
		}
		return ret;
	}

	public IDeviceSettings getDeviceSettings() {
		return null; // not used yet;
	}

	public String getDeviceNickname() {
		return getDelegateInstance().getDeviceNickname();
	}

	public void setDeviceNickname(String newNickName) {
		// Read before the change so listeners receive both the old and the new name; they are
		// called on this thread after the delegate is updated.
		String oldNickName = getDeviceNickname();
		getDelegateInstance().setDeviceNickname(newNickName);
		firePropertyChanged("nickName", oldNickName, newNickName);
	}

	private void firePropertyChanged(String propertyName, Object oldValue,
			Object newValue) {
		PropertyChangeEvent evt = new PropertyChangeEvent(this, propertyName,
				oldValue, newValue);
		// Holding the list's lock while notifying keeps adds and removes from changing the list
		// mid-loop; a listener that blocks also holds up other threads that touch the list.
		synchronized (propertyChangeListeners) {
			for (PropertyChangeListener listener : propertyChangeListeners) {
				listener.propertyChange(evt);
			}
		}
	}

	//List of listeners to property updates
	private List<PropertyChangeListener> propertyChangeListeners = Collections
			.synchronizedList(new LinkedList<PropertyChangeListener>());

	/**
	 * @return the device type code of an Nspire device
	 */
	public int getDeviceType() {
		return 3;
	}

	/**
	 * Against an Nspire authentication is automatic - no need to try and
	 * authenticate.
	 * @param desiredFolder
	 * @param credentials
	 */
	public void authenticate(IFile desiredFolder, LoginCredentials credentials) {
	}
	
	public boolean equals(Object obj) {
	    // Test instances are equal only to themselves; all others compare their delegates.
	    if (unitTesting) {
	        return this == obj;
	    } else {
	        if (obj instanceof NspireDevice) {
	            return delegateInstance.equals(((NspireDevice) obj).delegateInstance);
	        } else {
	            return false;
	        }
	    }
	}

    /**
     * Identity hash in test mode, otherwise the delegate's hash, matching equals.
     */
    public int hashCode() {
        if (unitTesting) {
            return super.hashCode();
        }
        return delegateInstance.hashCode();
    }

    public IPXDevice createFromIDevice() {
    	// Returns the live delegate, so changes made through it show on this device.
    	return delegateInstance;
    }

	public void identify(boolean enable) {
	    if (null != getDelegateInstance()) {
			getDelegateInstance().identify(enable);
	    }
	}
	
	public String toString(){
		// this function is not necessarily localized.
		String deviceID = getDelegateInstance().getElectronicID();
		String lastFourDigits = ""; 
		try{		
			// lastFourDigits stays empty when the electronic ID is null or shorter than four
			// characters, because the call then throws and the exception is only logged. Example:
			// an ID "ABC1234" gives the handheld type followed by " 1234".
			lastFourDigits = deviceID.substring(deviceID.length() - 4, deviceID.length());
		}catch (Exception e){
			LOGGER.log(Level.FINE, "toString caught exception", e);
		}		
		return getDelegateInstance().getHandheldType() + " " + lastFourDigits;
	}

	/**
	 * Checks with the delegate instance if the device supports nested folders.
	 * @return true if supported.
	 */
    public boolean isNestedFolderSupported() {
        return getDelegateInstance().isNestedFoldersSupported();
    }

    /**
     * Checks if the device has a recycle bin
     */
    public boolean isRecycleBinAvailable() {
        return getDelegateInstance().isRecycleBinAvailable();
    }

	public void addPropertyChangedListener(PropertyChangeListener listener) {
		synchronized(propertyChangeListeners){
			// Duplicates are ignored, so each listener is notified once per change.
			if(!propertyChangeListeners.contains(listener))
				propertyChangeListeners.add(listener);
		}
	}

	public void removePropertyChangedListener(PropertyChangeListener listener) {
		// Relies on the synchronized list's own locking instead of the explicit block used when
		// adding.
		propertyChangeListeners.remove(listener);
	}

	public void updateDeviceInfo() {
		getDelegateInstance().updateDeviceInfo();		
	}

}
