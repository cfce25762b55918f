package com.ti.et.fileManagement.implementation;

import com.ti.education.utils.files.FileUtilsGen;
import com.ti.eps.pxconnect.app.DeviceInfo;
import com.ti.eps.pxconnect.app.IPXFile;
import com.ti.eps.pxconnect.app.PXConnectApp;
import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.eps.pxconnect.app.PXFile;
import com.ti.eps.pxconnect.app.PXHostFile;
import com.ti.eps.pxconnect.gui.deviceExplorer.SupportedFileTypes;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeConnectionListener;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.IUnsupportedNodeID;
import com.ti.et.fileManagement.exports.ConnectedDevicesChangedListener;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IFileManagement;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.ISearchCriteria;
import com.ti.et.fileManagement.exports.IStatus;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.web.handler.IWebHandler;

import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.filechooser.FileSystemView;

/**
 * FileManagement-Implementation is the engine for the Interface-methods that
 * allow manipulation of NSpire-host and device files.
 */
public class FileManagement implements IFileManagement, INodeConnectionListener {
    private IResourceManagement resourceManagement = null;

    private static ICommProxy navNetCommProxy = null;

    private IWebHandler webHandler = null;

    private final Map<INodeID, NspireDevice> iNodeIdToDevice = Collections
            .synchronizedMap(new HashMap<INodeID, NspireDevice>());

    private final static Logger LOGGER = Logger.getLogger(FileManagement.class
            .getName());

    // The list of listeners to ConnectedDevicesChanged.
    private final EventListenerList listenerList = new
            EventListenerList();

    private final List<PropertyChangeListener> iDevicePropertyChangedListeners = Collections.synchronizedList(new
            LinkedList<PropertyChangeListener>
            ());

    private final static String VOLUMES_PATH =
            "/Volumes/";

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ti.et.fileManagement.exports.IFileManagement#deleteFiles(com.ti.et
     * .fileManagement.exports.IFile[], com.ti.et.fileManagement.exports.IProgressObserver )
     */
    /* javadoc in interface */
    @Override
    public void deleteFiles(final IFile[] fileArray,
                            final IProgressObserver observer) {
        DeleteFiles.deleteFiles(fileArray, observer, false, null);
    }


    /*
     * (non-Javadoc)
     *
     * @see
     * com.ti.et.fileManagement.exports.IFileManagement#shouldWeReject(com.ti
     * .et.fileManagement.exports.IFile[])
     */
    /* javadoc in interface */
    @Override
    public boolean shouldWeReject(final IFile[] fileArray) {
        boolean rv = false;
        if (fileArray == null || fileArray.length == 0) {
            rv = true;
        } else if (fileArray[0].getDevice().getDeviceType() == 3) {
            rv = false;
        } else if (fileArray[0].getDevice().getDeviceType() == 2) {
            rv = false;
        } else {
            // Only the first file's path is checked.
            rv = shouldWeRejectHostPath(fileArray[0].getFullPath());
        }

        return rv;
    }

    /**
     * Implementation of the shouldWeReject logic for a host file. The returned value indicates whether it is
     * invalid to paste files onto a host file with the given path.
     *
     * @param  path
     *            , a string that contains the full path to a host file system directory.
     * @return true if the path is a location that files can't be pasted into, such as "My Computer" in Windows,
     *         or "/" of a mac; otherwise false.
     */
    protected boolean shouldWeRejectHostPath(final String path) {
        boolean retVal = false;

        if (path == null || path.isEmpty()) {
            retVal = true;
        } else if (PlatformManagement.isMac()) {
            retVal = shouldWeRejectHostPathMac(path);
        } else {
            retVal = shouldWeRejectHostPathPC(path);
        }
        return retVal;
    }

    protected boolean shouldWeRejectHostPathPC(final String path) {
        boolean retVal = false;

        File f = new File(path);

        // Use the filesystemview for detection first.
        FileSystemView fsv = FileSystemView.getFileSystemView();
        if (fsv.isComputerNode(f) || fsv.isDrive(f) || fsv.isRoot(f) || fsv.isFileSystemRoot(f) || fsv.isFloppyDrive
                (f)) {
            retVal = true;
        } else if (path.matches("\\\\\\\\[^\\\\]*\\\\$")) {
            retVal = true; // This will catch "\\server\"
        }

        return retVal;
    }

    protected boolean shouldWeRejectHostPathMac(final String path) {
        boolean retVal = false;

        if ("/".equals(path)) {
            retVal = true;
        } else if (path.matches(VOLUMES_PATH + "[^/]*/?$")) {
            retVal = true;
        } // This will catch /Volumes/someName/

        return retVal;
    }

    /*
         * (non-Javadoc)
         *
         * @see com.ti.et.fileManagement.exports.IFileManagement#shouldWeTreatAsMove(com.ti.et.fileManagement
         * .exports.IFile[], com.ti.et.fileManagement.exports.IFile)
         */
    /* javadoc in interface */
    @Override
    public boolean shouldWeTreatAsMove(final IFile[] srcArray,
                                       final IFile destFile) {
        boolean shouldWeTreatAsMove = true;

        if ((srcArray == null) || (destFile == null)
                || (srcArray.length == 0)) {
            shouldWeTreatAsMove = false;
        } else if (srcArray[0].getDevice().getDeviceType() == 2) {
            shouldWeTreatAsMove = false;
        } else {

            // One source on another file system is enough to make the whole batch a copy.
            for (final IFile srcFile : srcArray) {
                if (!areSrcDestOnSameFileSystem(srcFile, destFile)) {
                    shouldWeTreatAsMove = false;
                    break;
                }
            }
        }
        return shouldWeTreatAsMove;

    }

    /**
     * This method will figure out if the src and the dest are the location in the same file system.
     * This is important since we don't support move and move is actually added since we want to
     * keep track if we get an Exception is it an exception for the Host File System or for the
     * Device file system, since error message are different depending on the source.
     *
     * @param srcFile the source file
     * @param destFile the destination file
     * @return true if both files are on the same file system
     */
    protected boolean areSrcDestOnSameFileSystem(final IFile srcFile,
                                                 final IFile destFile) {

        boolean sameFileSystem = false;

        if ((null != srcFile) && (null != destFile)) {
            //srcFile and destFile share the same device
            if (srcFile.getDevice().equals(destFile.getDevice())) {
                // On a shared type 3 device both files are always on one file system; type 1
                // depends on the paths, and any other type returns false.
                if (srcFile.getDevice().getDeviceType() == 3) {
                    sameFileSystem = true;
                } else if (srcFile.getDevice().getDeviceType() == 1) {
                    sameFileSystem = areHostPathsOnSameFileSystem(srcFile
                            .getFullPath(), destFile.getFullPath());
                }
            }
        }

        return sameFileSystem;
    }

    /**
     * Determines whether two paths exist on the same drive (i.e. C: vs. D:)
     *
     * @param path1 a <code>String</code> containing a complete path
     * @param path2 a <code>String</code> containing a complete path
     * @return <code>true</code> if the two supplied $path parameters exist on the same drive
     *          (i.e. 'C:' vs. 'D:'); <code>false</code> otherwise.
     */
    protected boolean areHostPathsOnSameFileSystem(final String path1, final
    String path2) {

        boolean pathsOnSameFileSystem = false;
        String sep = File.separator;

        if (PlatformManagement.isMac()) {
            // Macs are a bit more complicated since External drives exist under /Volumes only but the user can have
            // directories elsewhere that reside on the root drive.
            if (0 == path1.indexOf(VOLUMES_PATH) && 0 == path2.indexOf(VOLUMES_PATH)) {
                // Get the index of the string path separator or to the end of the string.
                int path1SepIndex = path1.indexOf(sep, VOLUMES_PATH.length());
                // With no separator after the volume name, the name runs to the end of the path.
                if (0 > path1SepIndex) {
                    path1SepIndex = path1.length();
                }
                int path2SepIndex = path2.indexOf(sep, VOLUMES_PATH.length());
                if (0 > path2SepIndex) {
                    path2SepIndex = path2.length();
                }

                // Make sure the drive volume name right after /Volumes/ is the same
                pathsOnSameFileSystem = path1.substring(VOLUMES_PATH.length(), path1SepIndex)
                        .equals(path2.substring(VOLUMES_PATH.length(), path2SepIndex));
            } else // Futher check for if not maching the /Volumes string, both are started with "/" directories.
                if (0 != path1.indexOf(VOLUMES_PATH) && 0 != path2.indexOf(VOLUMES_PATH)
                        && path1.startsWith(sep) && path2.startsWith(sep)) {
                    // If we got here both paths must be on the same file system.
                    pathsOnSameFileSystem = true;
                }
        } else {
            // Windows needs to use the drive letter/UNC info to determine if on same file system.

            int path1SepIndex = path1.indexOf(sep);

            if (0 < path1SepIndex) {
                // Check if path2 is substring of from the beginning to the end of path 1's beginning.
                if (path2.startsWith(path1.substring(0, path1SepIndex) + sep)) {
                    pathsOnSameFileSystem = true;
                }
            } else if (path1.startsWith("\\\\")) {
                // Check if on same UNC
                int path1SepIndexEnd = path1.indexOf(sep, 2);
                if (0 < path1SepIndexEnd && path2.startsWith(path1.substring(0, path1SepIndexEnd) + sep)) {
                    pathsOnSameFileSystem = true;
                }
            }
        }

        return pathsOnSameFileSystem;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ti.et.fileManagement.exports.IFileManagement#moveFiles(com.ti.et.
     * fileManagement.exports.IFile[], com.ti.et.fileManagement.exports.IFile,
     * com.ti.et.fileManagement.exports.IProgressObserver)
     */
    /* javadoc in interface */
    @Override
    public void moveFiles(final IFile[] srcArray,
                          final IFile destFile,
                          final IProgressObserver observer) {
        if ((srcArray == null) || (srcArray.length == 0)) {
            LOGGER.severe("MoveFiles called with null or empty fileArray");
        } else {
            // Paths that fail the rejection or move checks only log an error; nothing is copied or
            // deleted.
            if (shouldWeReject(srcArray)) {
                LOGGER.severe(
                        "moveFiles was called but shouldWeReject returned true");
            } else if (!shouldWeTreatAsMove(srcArray, destFile)) {
                LOGGER.severe("moveFiles was called but shouldWeTreatAsMove " +
                        "returned false");
            } else {
                final ProgressAdapterForCatchingErrors myObserver =
                        new ProgressAdapterForCatchingErrors(observer);
                // The adapter records errors and cancel during the copy, so the sources are
                // deleted only after a full, uninterrupted copy.
                copyFiles(srcArray, destFile, false, myObserver);

                if (!myObserver.errorOccured() && !myObserver.cancelOccured()) {

                    // Files the copy marked as non-deletable are passed along so they are kept;
                    // delete progress is not reported to the caller's observer.
                    DeleteFiles.deleteFiles(srcArray, new NullProgressAdapter(), true,
                            myObserver.getListOfNonDeletableFiles());
                }

            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ti.et.fileManagement.exports.IFileManagement#copyFiles(com.ti.et.
     * fileManagement.exports.IFile[], com.ti.et.fileManagement.exports.IFile,
     * boolean, com.ti.et.fileManagement.exports.IProgressObserver)
     */
    /* javadoc in interface */
    @Override
    public void copyFiles(final IFile[] srcArray,
                          final IFile destFile,
                          final boolean fullDirectories,
                          final IProgressObserver observer) {

        CopyFiles.copyFiles(srcArray, destFile, observer, resourceManagement);
    }

    /*
         * (non-Javadoc)
         *
         * @see com.ti.et.fileManagement.exports.IFileManagement#saveSingleFileToFile(com.ti.et.fileManagement
         * .exports
         * .IFile,
         * com.ti.et.fileManagement.exports.IFile, com.ti.et.fileManagement.exports.IProgressObserver)
         */
    /* javadoc in interface */
    @Override
    public void saveSingleFileToFile(final IFile src,
                                     final IFile targetFile,
                                     final IProgressObserver
                                             observer) {
        CopyFiles.saveSingleFileToFile(src, targetFile, observer);

    }

    /*
     * (non-Javadoc)
     *
     * @see com.ti.et.fileManagement.exports.IFileManagement#enumerateConnectedDevices()
     */
    /*javadoc in interface*/
    @Override
    public IDevice[] enumerateConnectedDevices() {
        IDevice[] retVal;
        // The sort gives callers a stable order by node ID string no matter how the hash map
        // orders its entries.
        synchronized (this) {
            // Sort the returned list by the node ID string.
            final Collection<NspireDevice> values = iNodeIdToDevice.values();
            final List<NspireDevice> nspireDevices = new ArrayList<>(values);
            Collections.sort(nspireDevices, new Comparator<NspireDevice>() {
                @Override
                public int compare(final NspireDevice o1, final
                NspireDevice o2) {
                    return
                            o1.getINodeID
                                    ().toString().compareTo
                                    (o2.getINodeID
                                            ().toString());
                }
            });
            // Returns a fresh array, so callers can't change the map through it.
            retVal = nspireDevices.toArray(new NspireDevice[nspireDevices.size()]);
        }
        return retVal;
    }

    public IDevice getIDevice(final INodeID iNodeID) {
        synchronized (this) {
            return iNodeIdToDevice.get(iNodeID);
        }
    }


    /*
     * (non-Javadoc)
     *
     * @see
     * com.ti.et.fileManagement.exports.IFileManagement#getScreenCaptureImage
     * (com.ti.et.fileManagement.exports.IDevice,
     * com.ti.et.fileManagement.exports.IStatus)
     */
    /* javadoc in interface */
    public BufferedImage getScreenCaptureImage(final IDevice device,
                                               final IStatus status) {
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ti.et.fileManagement.exports.IFileManagement#hostAsDevice()
     */
    /* javadoc in interface */
    @Override
    public IDevice hostAsDevice() {
        return HostDevice.getInstance();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ti.et.fileManagement.exports.IFileManagement#mkUniqueChildDir(com
     * .ti.et.fileManagement.exports.IFile, java.lang.String,
     * com.ti.et.fileManagement.exports.IStatus)
     */
    /* javadoc in interface */
    @Override
    public IFile mkUniqueChildDir(final IFile parentDir,
                                  final String partialDirName,
                                  final IStatus status) {
        IFile m = null;
        try {
            // Errors go into the status argument, which must be a Status; on error null is
            // returned.
            m = parentDir.mkUniqueChildDir(partialDirName);
        } catch (final FileManagementException fmExc) {
            ((Status) status).setError(fmExc.getStatus().getError());

        }
        return m;
    }

    @Override
    public IFile mkUniqueChildDir(final NspireDevice iDevice,
                                  PXFile pxFile,
                                  final NspireDeviceFile parentDir,
                                  final String partialDirName,
                                  final IStatus status) {
        IFile childDir = null;
        try {
            // The parent is tied to the given device and delegate before the child is made, so the
            // new directory is created on that device.
            parentDir.setmDevice(iDevice);
            parentDir.setDelegateInstance(pxFile);
            parentDir.getDelegateInstance().setmDevice(iDevice.getDelegateInstance());
            childDir = parentDir.mkUniqueChildDir(partialDirName);
        } catch (final FileManagementException fmExc) {
            ((Status) status).setError(fmExc.getStatus().getError());
        }
        return childDir;
    }

    /*
    * (non-Javadoc)
    *
    * @see
    * com.ti.et.fileManagement.exports.IFileManagement#renameFile(com.ti.et.
    * fileManagement.exports.IFile,
    * java.lang.String, com.ti.et.fileManagement.exports.IStatus)
    */
    /* javadoc in interface */
    @Override
    public void renameFile(final IFile file, final String name, final IStatus status) {
        try {
            file.rename(name);
        } catch (final FileManagementException fmExc) {
            ((Status) status).setError(fmExc.getStatus().getError());
        }
    }

    /*
    * (non-Javadoc)
    *
    * @see com.ti.et.fileManagement.exports.IFileManagement#setResourceManagement(com.ti.et
    * .resourceManagement.exports.IResourceManagement)
    */
    @Override
    public void setResourceManagement(final IResourceManagement resourceManagement) {
        this.resourceManagement = resourceManagement;
    }

    /*
    * (non-Javadoc)
    *
    * @see com.ti.et.fileManagement.exports.IFileManagement#getResourceManagement()
    */
    @Override
    public IResourceManagement getResourceManagement() {
        return resourceManagement;
    }

    /*
    * (non-Javadoc)
    *
    * @see com.ti.et.fileManagement.exports.IFileManagement#shutDown()
    */
    @Override
    public void shutDown() {
        // Without a proxy, shutdown does nothing.
        if (null != getCommProxy()) {
            getCommProxy().removeNodeConnectionListener(this);
            getCommProxy().shutdown();
        }
    }

    /*
         * (non-Javadoc)
         *
         * @see com.ti.et.fileManagement.exports.IFileManagement#addConnectedDevicesChangedListener(com.ti.et
         * .fileManagement.exports.ConnectedDevicesChangedListener)
         */
    @Override
    public void addConnectedDevicesChangedListener(final ConnectedDevicesChangedListener listener) {
        listenerList.add(ConnectedDevicesChangedListener.class, listener);
    }

    /*
         * (non-Javadoc)
         *
         * @see com.ti.et.fileManagement.exports.IFileManagement#removeConnectedDevicesChangedListener(com.ti
         * .et.fileManagement.exports.ConnectedDevicesChangedListener)
         */
    @Override
    public void removeConnectedDevicesChangedListener(final ConnectedDevicesChangedListener
                                                              listener) {
        listenerList.remove(ConnectedDevicesChangedListener.class, listener);
    }


    /*
     * (non-Javadoc)
     *
     * @see com.ti.et.fileManagement.exports.IFileManagement#dirListing(com.ti.et.fileManagement.exports .IFile)
     */
    /*javadoc in interface*/
    @Override
    public IFile[] dirListing(final IFile file, final IProgressObserver observer) {


        return file.listFiles(isNspireSupportedOnly(), observer);
    }

    /*
    * (non-Javadoc)
    *
    * @see com.ti.et.fileManagement.exports.IFileManagement#dirListingPerSearchCriteria()
    */
    /*javadoc in interface*/
    @Override
    public IFile[] dirListingPerSearchCriteria(final IFile file,
                                               final IProgressObserver observer,
                                               final ISearchCriteria searchCriteria) {
        return file.listFilesPerSearchCriteria(isNspireSupportedOnly(), observer, searchCriteria);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ti.et.fileManagement.exports.IFileManagement#enumerateWebLocations()
     */
    /* javadoc in interface */
    @Override
    public IDevice[] enumerateWebLocations() {
        return webHandler.enumerateWebLocations();
    }

    /*
    * (non-Javadoc)
    *
    * @see com.ti.et.fileManagement.exports.IFileManagement#createFromIPXFile(com.ti.eps.pxconnect.app
    * .IPXFile)
    */
    /*javadoc in interface*/
    @Override
    public IFile createFromIPXFile(final IPXFile pxFile) {
        IFile retVal = null;
        if (pxFile instanceof PXHostFile) {
            retVal = FileManagementFactory.hostFileFactory(pxFile.getFullPath());

        } else if (pxFile instanceof PXFile) {
            PXDevice pxd = (PXDevice) pxFile.getDevice();
            retVal = new NspireDeviceFile(new NspireDevice(pxd.getINodeID()),
                    pxFile.getFullPath());
        } else {
            LOGGER.severe(
                    "Asking to create an IFile from a unknown type of IPXFile");
        }
        return retVal;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ti.et.fileManagement.exports.IFileManagement#setWebHandler(com
     * .ti.et.web.handler.IWebHandler)
     */
    /* javadoc in interface */
    @Override
    public void setWebHandler(final IWebHandler webHandler) {
        this.webHandler = webHandler;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ti.et.fileManagement.exports.IFileManagement#getWebHandler()
     */
    /* javadoc in interface */
    @Override
    public IWebHandler getWebHandler() {
        return webHandler;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ti.et.fileManagement.exports.IFileManagement#setCommProxy()
     */
    /* javadoc in interface */
    @Override
    public void setCommProxy(final ICommProxy cp) {

        // The listener is taken off the old proxy first, so events from it stop reaching this
        // instance.
        if (navNetCommProxy != null) {
            // Unregister us from the existing CommProxy
            navNetCommProxy.removeNodeConnectionListener(this);
        }
        navNetCommProxy = cp;
        // cp must not be null here, or this call throws after the old proxy has already been
        // dropped.
        navNetCommProxy.addNodeConnectionListener(this);
        // Device and device-file classes share the proxy statically, so all instances switch at
        // once.
        NspireDevice.setConnectivityAPI(cp);
        NspireDeviceFile.setConnectivityAPI(cp);

        // Send an event to signal a new connected device change in original creation.
        fireConnectedDevicesChanged();
    }

    @Override
    public ICommProxy getCommProxy() {
        return navNetCommProxy;
    }

    /*
    * (non-Javadoc)
    *
    * @see
    * com.ti.et.fileManagement.exports.IFileManagement#addIDevicePropertyChangedListener()
    */
    /*javadoc in interface*/
    @Override
    public void addIDevicePropertyChangedListener(final PropertyChangeListener listener) {
        iDevicePropertyChangedListeners.add(listener);
    }

    /*
    * (non-Javadoc)
    *
    * @see
    * com.ti.et.fileManagement.exports.IFileManagement#removeIDevicePropertyChangedListener()
    */
    /*javadoc in interface*/
    @Override
    public void removeIDevicePropertyChangedListener(final PropertyChangeListener
                                                             listener) {
        // Holding the list lock keeps a device connecting now from getting the listener after it
        // has been removed.
        synchronized (this) {
            synchronized (iDevicePropertyChangedListeners) {
                iDevicePropertyChangedListeners.remove(listener);
                for (final IDevice device : enumerateConnectedDevices()) {
                    device.removePropertyChangedListener(listener);
                }
            }
        }
    }

    public DeviceInfo getDevInfo(final INodeID iNodeId) {
        return new DeviceInfo(getCommProxy().getNodeInfoCached(iNodeId));
    }

    public IDevice getDummyDevice(final INodeID iNodeId) {
        final NspireDevice retVal = new NspireDevice(iNodeId);
        retVal.setDeviceInfo(getDevInfo(iNodeId));
        return retVal;
    }

    public void nodeConnected(final INodeID iNodeID) {
        // A repeated connect keeps the existing device, yet listeners are still notified below.
        if (iNodeIdToDevice.containsKey(iNodeID)) {
            LOGGER.warning("deviceConnectionEvent \"CONNECT\" provided "
                    + "INodeID: " + iNodeID + " and already mapped");
        } else {
            final NspireDevice newDevice = new NspireDevice(iNodeID);
            newDevice.setDeviceInfo(getDevInfo(iNodeID));

            // Existing listeners are attached before the device is put in the map, so no device is
            // visible without them.
            synchronized (iDevicePropertyChangedListeners) {
                for (final PropertyChangeListener iddListener : iDevicePropertyChangedListeners) {

                    newDevice.addPropertyChangedListener(iddListener);
                }
            }

            iNodeIdToDevice.put(iNodeID, newDevice);
        }

        // Notify the listeners that something has changed.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireConnectedDevicesChanged();
            }
        });
    }


    public void nodeDisconnected(final INodeID iNodeID) {
        // Remove any entry that was in the map for the node, or if none,
        // print an error.
        synchronized (this) {
            if (iNodeIdToDevice.containsKey(iNodeID)) {
                NspireDevice removedDevice = null;

                // A node the proxy still reports as connected is kept in the map, with only a
                // warning.
                if (null != navNetCommProxy && navNetCommProxy.isConnected(iNodeID)) {
                    LOGGER.warning("Trying to remove a connected node");
                } else {
                    removedDevice = iNodeIdToDevice.remove(iNodeID);
                }

                if (removedDevice != null) {

                    // The device is marked non-responsive so holders of an old reference can tell
                    // it is gone.
                    removedDevice.setNonResponsive();

                    synchronized (iDevicePropertyChangedListeners) {
                        for (final PropertyChangeListener iDDListener : iDevicePropertyChangedListeners) {

                            removedDevice

                                    .removePropertyChangedListener(iDDListener);
                        }
                    }
                }

            } else {
                LOGGER.severe(
                        "deviceConnectionEvent \"DISCONNECT\" provided " +
                                "INodeID" +
                                ": "
                                + iNodeID + " and NOT already mapped"
                );
            }

            // Notify the listeners that something has changed.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    fireConnectedDevicesChanged();
                }
            });
        }
    }

    /**
     * Called directly from setCommProxy, so in that case listeners run on the caller's thread.
     */
    private void fireConnectedDevicesChanged() {
        // Guaranteed to return a non-null array
        Object[] listenerList = this.listenerList.getListeners(ConnectedDevicesChangedListener.class);
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listenerList.length - 1; i >= 0; --i) {
            ((ConnectedDevicesChangedListener) listenerList[i]).connectedDevicesChanged();
        }
    }

    /*
    * (non-Javadoc)
    *
    * @see com.ti.et.fileManagement.exports.IFileManagement#isFileSupported(com.ti.et.fileManagement
    * .exports.IFile)
    */
    /*javadoc in interface*/
    @Override
    public boolean isFileSupported(final IFile file) {
        boolean supported = false;
        if (null != file) {
            supported = SupportedFileTypes.isDocumentFileTypeSupported(file.getName());
        }
        return supported;
    }

    /*
    * (non-Javadoc)
    *
    * @see com.ti.et.fileManagement.exports.IFileManagement#isNSpireDocumentFile(com.ti.et.
    * fileManagement.exports.IFile)
    */
    /*javadoc in interface*/
    @Override
    public boolean isNSpireDocumentFile(final IFile file) {
        boolean supported = false;
        if (null != file) {
            supported = SupportedFileTypes.isDocumentFileType(file.getName());
        }
        return supported;
    }


    /**
     * Determines if a file matches a certain extension.
     *
     * @param file      {@link IFile} to verify.
     * @param extension Extension to match on.
     * @return True if the file name matches the extension. False otherwise.
     */
    public boolean isValidNspireOSFile(final IFile file, final String extension) {
        boolean isMatch = false;
        if (null != file) {
            // The final true argument is passed to the shared extension check; its meaning is
            // defined in FileUtilsGen.
            isMatch = FileUtilsGen.isValidFromExtension(file.getName(), extension, true);
        }
        return isMatch;
    }

    /*
    * (non-Javadoc)
    *
    * @see
    * com.ti.et.fileManagement.exports.IFileManagement#
    *      isNSpireCASColorOSFile(
    *      com.ti.et.fileManagement.exports.IFile)
    */
    /*javadoc in interface*/
    @Override
    public boolean isNSpireCASColorOSFile(final IFile file) {
        final String casColorExt = ".tcc";

        return isValidNspireOSFile(file, casColorExt);
    }


    /*
     * (non-Javadoc)
     *
     * @see
     * com.ti.et.fileManagement.exports.IFileManagement#
     * isNSpireNonCASColorOSFile(
     * com.ti.et.fileManagement.exports.IFile)
     */
    /*javadoc in interface*/
    @Override
    public boolean isNSpireNonCASColorOSFile(final IFile file) {
        final String nonCasColorExt = ".tco";

        return isValidNspireOSFile(file, nonCasColorExt);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ti.et.fileManagement
     * .exports.IFileManagement#isNSpireCASCmOSFile(
     * com.ti.et.fileManagement.exports.IFile)
     */
    /*javadoc in interface*/
    @Override
    public boolean isNSpireCASCmOSFile(final IFile file) {
        final String casCmExt = ".tmc";

        return isValidNspireOSFile(file, casCmExt);
    }

        /*
         * (non-Javadoc)
         *
         * @see com.ti.et.fileManagement.exports.IFileManagement#isNSpireNonCASCmOSFile(com.ti.et.fileManagement
         * .exports.IFile)
         */
    /*javadoc in interface*/
    @Override
    public boolean isNSpireNonCASCmOSFile(final IFile file) {
        final String nonCasCmExt = ".tmo";

        return isValidNspireOSFile(file, nonCasCmExt);
    }

        /*
         * (non-Javadoc)
         *
         * @see com.ti.et.fileManagement.exports.IFileManagement#isNSpireLabCradleOSFile(com.ti.et.fileManagement
         * .exports.IFile)
         */
    /*javadoc in interface*/
    @Override
    public boolean isNSpireLabCradleOSFile(final IFile file) {
        final String labCradleExt = ".tlo";
        return isValidNspireOSFile(file, labCradleExt);
    }

    /**
     * Determine whether a file is a Non-CAS Calculator (Refresh) OS file
     *
     * @param file the file to validate
     * @return <code>True</code> if file is valid Non-CAS Calculator (Refresh) OS file
     */
    @Override
    public boolean isNSpireRefreshNonCASColorOSFile(final IFile file) {
        // ".tco2" is checked separately from ".tco"; each extension is tested by its own method.
        final String refreshExt = ".tco2";
        return isValidNspireOSFile(file, refreshExt);
    }

    /**
     * Determine whether a file is a CAS Calculator (Refresh) OS file
     *
     * @param file the file to validate
     * @return <code>True</code> if a file is a CAS Calculator (Refresh) OS file
     */
    @Override
    public boolean isNSpireRefreshCASColorOSFile(final IFile file) {
        final String refreshExt = ".tcc2";
        return isValidNspireOSFile(file, refreshExt);
    }

    /**
     * Determine whether a file is an Exact (Refresh) Calculator OS file
     *
     * @param file the file to validate
     * @return <code>True</code> if a file is a an Exact (Refresh) Calculator OS file
     */
    @Override
    public boolean isNSpireRefreshExactColorOSFile(final IFile file) {
        final String refreshExt = ".tct2";
        return isValidNspireOSFile(file, refreshExt);
    }

    /**
     * @param file the file to validate
     * @return True if the file is a valid Nspire OS file for any type of device, false otherwise.
     */
    @Override
    public boolean isNSpireOSFile(final IFile file) {
        boolean isOS = false;
        // Any CAS, non-CAS or Exact extension makes a file an OS file; a null file matches none.
        if (isNSpireOSCasFile(file) ||
                isNSpireOSNonCasFile(file) ||
                isNSpireOSExactFile(file)
                ) {
            isOS = true;
        }

        return isOS;
    }

    @Override
    public boolean isNSpireOSCasFile(final IFile casFile) {
        boolean isCas = false;

        if (isNSpireCASColorOSFile(casFile) ||
                isNSpireCASCmOSFile(casFile) ||
                isNSpireRefreshCASColorOSFile(casFile)
                ) {
            isCas = true;
        }

        return isCas;
    }

    @Override
    public boolean isNSpireOSNonCasFile(final IFile nonCasFile) {
        boolean isNonCas = false;
        if (isNSpireNonCASColorOSFile(nonCasFile) ||
                isNSpireNonCASCmOSFile(nonCasFile) ||
                isNSpireLabCradleOSFile(nonCasFile) ||
                isNSpireRefreshNonCASColorOSFile(nonCasFile)
                ) {
            isNonCas = true;
        }
        return isNonCas;
    }

    @Override
    public boolean isNSpireOSExactFile(final IFile exactFile) {
        boolean isExact = false;
        if (isNSpireRefreshExactColorOSFile(exactFile)
                ) {
            isExact = true;
        }
        return isExact;
    }

    @Override
    public boolean isNspireSupportedOnly() {
        // The flag lives in the PXConnectApp singleton, so all users of that app share it.
        return PXConnectApp.getInstance().isNspireSupportedOnly();
    }

    @Override
    public void setNspireSupportedOnly(final boolean supportedOnly) {
        PXConnectApp.getInstance().setNspireSupportedOnly(supportedOnly);
    }

    /**
     * Unsupported nodes are never added to the device map.
     */
    public void unsupportedNodeConnected(final IUnsupportedNodeID iNodeID) {
    }

    public void unsupportedNodeDisconnected(final IUnsupportedNodeID iNodeID) {
    }
}
