// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.app;

import com.ti.eps.pxconnect.gui.deviceExplorer.SupportedFileTypes;

import java.awt.Desktop;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

/** A file or folder on this computer. Two PXHostFiles are equal when their paths are. */
public class PXHostFile implements IPXFile {
    /** Extension of lesson bundles. */
    private static final String LESSON_BUNDLE_EXTENSION = ".tilb";
    private final File file;

    public PXHostFile(String path) {
        this(new File(path));
    }

    public PXHostFile(File file) {
        this.file = file;
    }

    public PXHost getDevice() {
        return PXHost.getInstance();
    }

    public String getFullPath() {
        return file.getPath();
    }

    public String getName() {
        return file.getName();
    }

    /** The extension with its dot, e.g. ".tns"; "" for a name without one. */
    public String getExtension() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? "" : name.substring(dot);
    }

    /** Documents are shown without their extension. */
    public String getDisplayName() {
        return SupportedFileTypes.isDocumentFileType(getName()) ? getRenameablePortionOfName() : getName();
    }

    /** The name without its extension; a folder's whole name. */
    public String getRenameablePortionOfName() {
        String name = file.getName();
        return file.isDirectory() ? name : name.substring(0, name.length() - getExtension().length());
    }

    public IPXFile getParent() {
        File parent = file.getAbsoluteFile().getParentFile();
        return new PXHostFile(parent == null ? file.getAbsoluteFile() : parent);
    }

    public String getParentPath() {
        File parent = file.getAbsoluteFile().getParentFile();
        return parent == null ? file.getAbsolutePath() : parent.getPath();
    }

    public String getParentName() {
        File parent = file.getAbsoluteFile().getParentFile();
        return parent == null ? "" : parent.getName();
    }

    /** The folder names from the file system root down to this file. */
    public String[] getHierarchy() {
        List<String> parts = new ArrayList<String>();
        for (File f = file.getAbsoluteFile(); f != null; f = f.getParentFile()) {
            parts.add(0, f.getParentFile() == null ? f.getPath() : f.getName());
        }
        return parts.toArray(new String[parts.size()]);
    }

    public boolean doesExist() {
        return file.exists();
    }

    public boolean isFile() {
        return file.isFile();
    }

    public boolean isFolder() {
        return file.isDirectory();
    }

    public boolean isReadable() {
        return file.canRead();
    }

    public boolean isWritable() {
        return file.canWrite();
    }

    public long getSize() {
        return file.length();
    }

    public long getModifiedDate() {
        return file.lastModified();
    }

    public Icon getIcon() {
        return FileSystemView.getFileSystemView().getSystemIcon(file);
    }

    public String getTypeString() {
        String type = FileSystemView.getFileSystemView().getSystemTypeDescription(file);
        if (type != null && !type.isEmpty()) {
            return type;
        }
        if (file.isDirectory()) {
            return "Folder";
        }
        String ext = getExtension();
        return ext.isEmpty() ? "File" : ext.substring(1).toUpperCase() + " File";
    }

    /** The files in this folder, hidden ones left out; with recursive also those in its folders. */
    public IPXFile[] nonThreadedListFiles(boolean recursive) throws DeviceException {
        File[] children = file.listFiles();
        if (children == null) {
            throw new DeviceException("Error.DeviceFileXfer.HostIOFailed");
        }
        List<IPXFile> files = new ArrayList<IPXFile>();
        for (File child : children) {
            if (child.isHidden()) {
                continue;
            }
            PXHostFile hostFile = new PXHostFile(child);
            files.add(hostFile);
            if (recursive && child.isDirectory()) {
                for (IPXFile grandChild : hostFile.nonThreadedListFiles(true)) {
                    files.add(grandChild);
                }
            }
        }
        return files.toArray(new IPXFile[files.size()]);
    }

    public void mkDir() throws DeviceException {
        if (!file.isDirectory() && !file.mkdir()) {
            throw new DeviceException("Error.MakeDirectoryFailed");
        }
    }

    /** Makes a new folder in this one, named base, or base(1), base(2)... if taken. */
    public IPXFile mkUniqueChildDir(String base) throws DeviceException {
        PXHostFile dir = unique(base, "");
        dir.mkDir();
        return dir;
    }

    /** Makes a new, empty lesson bundle folder in this one, named like mkUniqueChildDir does. */
    public IPXFile mkUniqueLessonBundle(String base) throws DeviceException {
        PXHostFile bundle = unique(base, LESSON_BUNDLE_EXTENSION);
        bundle.mkDir();
        return bundle;
    }

    private PXHostFile unique(String base, String extension) {
        File candidate = new File(file, base + extension);
        for (int i = 1; candidate.exists(); i++) {
            candidate = new File(file, base + "(" + i + ")" + extension);
        }
        return new PXHostFile(candidate);
    }

    /** Moves the file to the recycle bin where this system has one, else deletes it. */
    public void delete() throws DeviceException {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.MOVE_TO_TRASH)) {
            if (!Desktop.getDesktop().moveToTrash(file)) {
                throw new DeviceException("Error.DeleteFileFailed");
            }
        } else {
            hardDelete();
        }
    }

    /** Deletes the file, or the folder with all it holds, for good. */
    public void hardDelete() throws DeviceException {
        if (!file.exists() || !deleteAll(file)) {
            throw new DeviceException("Error.DeleteFileFailed");
        }
    }

    private static boolean deleteAll(File f) {
        File[] children = f.isDirectory() ? f.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                if (!deleteAll(child)) {
                    return false;
                }
            }
        }
        return f.delete();
    }

    /** Renames within the folder; a file keeps its extension when the new name has none. */
    public void rename(String newName) throws DeviceException {
        String name = newName;
        if (file.isFile() && !getExtension().isEmpty() && !name.contains(".")) {
            name = name + getExtension();
        }
        File target = new File(file.getAbsoluteFile().getParentFile(), name);
        if (target.exists()) {
            throw new DeviceException("Error.RenameAlreadyExists");
        }
        if (!file.renameTo(target)) {
            throw new DeviceException("Error.RenameFailed");
        }
    }

    public boolean equals(Object obj) {
        return obj instanceof PXHostFile && ((PXHostFile) obj).file.getAbsolutePath().equals(file.getAbsolutePath());
    }

    public int hashCode() {
        return file.getAbsolutePath().hashCode();
    }

    public String toString() {
        return file.getPath();
    }
}
