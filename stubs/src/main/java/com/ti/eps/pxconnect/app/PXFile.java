// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.app;

import com.ti.eps.pxconnect.gui.deviceExplorer.SupportedFileTypes;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.IFileAttributes;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.navnetcommproxy.ProgressStatus;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * A file or folder on a handheld, named by its path there ("/" separated, "/" is the root). Every
 * call asks the handheld through the comm proxy set with setCommProxyOverride, else through the
 * one PXDevice uses.
 */
public class PXFile implements IPXFile {
    private static volatile ICommProxy commProxyOverride;

    private PXDevice mDevice;
    private final String path;

    public static void setCommProxyOverride(ICommProxy proxy) {
        commProxyOverride = proxy;
    }

    private static ICommProxy commProxy() {
        ICommProxy proxy = commProxyOverride;
        return proxy != null ? proxy : PXDevice.commProxy();
    }

    public PXFile(PXDevice device, String path) {
        this.mDevice = device;
        String p = (path == null) ? "" : path.replace('\\', '/');
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        this.path = p.startsWith("/") ? p : "/" + p;
    }

    public PXDevice getDevice() {
        return mDevice;
    }

    public void setmDevice(PXDevice device) {
        mDevice = device;
    }

    public String getFullPath() {
        return path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The extension with its dot, e.g. ".tns"; "" for a folder or a name without one. */
    public String getExtension() {
        String name = getName();
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? "" : name.substring(dot);
    }

    /** Documents are shown without their extension. */
    public String getDisplayName() {
        return SupportedFileTypes.isDocumentFileType(getName()) ? getRenameablePortionOfName() : getName();
    }

    public String getRenameablePortionOfName() {
        String name = getName();
        String ext = getExtension();
        return name.substring(0, name.length() - ext.length());
    }

    public String getParentPath() {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    public String getParentName() {
        String parent = getParentPath();
        return parent.substring(parent.lastIndexOf('/') + 1);
    }

    public IPXFile getParent() {
        return new PXFile(mDevice, getParentPath());
    }

    /** The folder names from the root down to this file. */
    public String[] getHierarchy() {
        List<String> parts = new ArrayList<String>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[parts.size()]);
    }

    /** A question to the handheld, asked through the comm proxy. */
    private interface Query<T> {
        T ask(ICommProxy proxy, INodeID node) throws NodeCommException, NodeNotResponsiveException;
    }

    /** An order to the handheld, given through the comm proxy. */
    private interface Command {
        void run(ICommProxy proxy, INodeID node) throws NodeCommException, NodeNotResponsiveException;
    }

    /** Asks this file's handheld; a comm failure becomes a DeviceException, an unresponsive handheld is marked so. */
    private <T> T ask(Query<T> query) throws DeviceException {
        try {
            return query.ask(commProxy(), mDevice.getINodeID());
        } catch (NodeCommException e) {
            throw new DeviceException(e.getMessage());
        } catch (NodeNotResponsiveException e) {
            if (mDevice != null) {
                mDevice.setNonResponsive();
            }
            throw new DeviceException("Error.DeviceNotConnected");
        }
    }

    private void run(Command command) throws DeviceException {
        ask((proxy, node) -> {
            command.run(proxy, node);
            return null;
        });
    }

    private IFileAttributes attributes() throws DeviceException {
        return ask((proxy, node) -> proxy.getFileAttributes(node, path));
    }

    public boolean doesExist() throws DeviceException {
        return ask((proxy, node) -> proxy.doesPathExist(node, path));
    }

    public boolean isFolder() throws DeviceException {
        return ask((proxy, node) -> proxy.isFolder(node, path));
    }

    public long getSize() throws DeviceException {
        return attributes().getSize();
    }

    public long getModifiedDate() throws DeviceException {
        return attributes().getLastModified();
    }

    public String getTypeString() throws DeviceException {
        if (isFolder()) {
            return "Folder";
        }
        String ext = getExtension();
        return ext.isEmpty() ? "File" : ext.substring(1).toUpperCase() + " File";
    }

    public Icon getIcon() throws DeviceException {
        return UIManager.getIcon(isFolder() ? "FileView.directoryIcon" : "FileView.fileIcon");
    }

    /** A handheld lets every file be read. */
    public boolean isReadable() {
        return true;
    }

    /** A handheld lets every file be changed. */
    public boolean isWritable() {
        return true;
    }

    /** The files in this folder. */
    public IPXFile[] nonThreadedListFiles() throws DeviceException {
        String[] names = ask((proxy, node) -> proxy.listChildren(node, path));
        if (names == null) {
            return new IPXFile[0];
        }
        IPXFile[] files = new IPXFile[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new PXFile(mDevice, path.equals("/") ? "/" + names[i] : path + "/" + names[i]);
        }
        return files;
    }

    public void mkDir() throws DeviceException {
        run((proxy, node) -> proxy.mkDir(node, path));
    }

    /** Makes a new folder in this one, named prefix, or prefix(1), prefix(2)... if taken. */
    public IPXFile mkUniqueChildDir(String prefix) throws DeviceException {
        String base = path.equals("/") ? "/" + prefix : path + "/" + prefix;
        PXFile dir = new PXFile(mDevice, base);
        for (int i = 1; dir.doesExist(); i++) {
            dir = new PXFile(mDevice, base + "(" + i + ")");
        }
        dir.mkDir();
        return dir;
    }

    public void delete() throws DeviceException {
        run((proxy, node) -> proxy.delete(node, path));
    }

    /** Renames the file within its folder; a document keeps its extension when none is given. */
    public void rename(String newName) throws DeviceException {
        String name = newName;
        if (!isFolder() && !getExtension().isEmpty() && !name.contains(".")) {
            name = name + getExtension();
        }
        String parent = getParentPath();
        String newPath = parent.equals("/") ? "/" + name : parent + "/" + name;
        run((proxy, node) -> proxy.rename(node, path, newPath));
    }

    /** Copies this handheld file to the local file. */
    public void copyToHost(File dest) throws DeviceException {
        ProgressStatus status = new ProgressStatus();
        try {
            run((proxy, node) -> proxy.getFile(node, path, dest.getPath(), status));
        } finally {
            status.setOpInProgress(false);
        }
    }

    /** Copies the local file to this handheld path. */
    public void copyFromHost(File src) throws DeviceException {
        ProgressStatus status = new ProgressStatus();
        try {
            run((proxy, node) -> proxy.sendFile(node, src.getPath(), path, status));
        } finally {
            status.setOpInProgress(false);
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof PXFile)) {
            return false;
        }
        PXFile other = (PXFile) obj;
        return path.equals(other.path) && (mDevice == null ? other.mDevice == null : mDevice.equals(other.mDevice));
    }

    public int hashCode() {
        return path.hashCode();
    }

    public String toString() {
        return path;
    }
}
