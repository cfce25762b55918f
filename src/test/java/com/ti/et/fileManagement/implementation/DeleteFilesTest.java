package com.ti.et.fileManagement.implementation;

import static org.junit.Assert.assertEquals;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.IStatus;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DeleteFilesTest {

    /**
     * Paths in the order their delete calls arrived.
     */
    private final List<String> deleted = new ArrayList<String>();
    private final List<String> errors = new ArrayList<String>();

    private final IDevice device = (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { IDevice.class }, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getSeparator": return "/";
                    case "equals": return proxy == args[0];
                    case "hashCode": return 1;
                    default: return null;
                }
            });

    /** A file or, with children, a folder; a name starting with "locked" cannot be deleted. */
    private IFile file(final String path, final IFile... children) {
        return (IFile) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IFile.class },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getFullPath": return path;
                        case "getDevice": return device;
                        // Only a file with children is a folder, so an empty folder behaves as a
                        // plain file here.
                        case "isFolder": return children.length > 0;
                        case "listFiles": return children;
                        case "delete":
                        case "hardDelete":
                            // Any path containing "locked" fails with Error.DeleteFileFailed;
                            // every other path is recorded as deleted.
                            if (path.contains("locked")) {
                                throw new FileManagementException(new Status("Error.DeleteFileFailed"));
                            }
                            deleted.add(path);
                            return null;
                        default: return null;
                    }
                });
    }

    private final IProgressObserver observer = new IProgressObserver() {
        public boolean hasBeenCanceled() { return false; }
        public void setPercentage(int percent) { }
        public void setCurrentFile(IFile file) { }
        public void setOverallCompletionCount(int itemsDone, int totalItems) { }
        public void reportError(IFile file, IStatus status) { errors.add(file.getFullPath() + " " + status.getError()); }
        public int confirm(IFile file) { return 1; }
    };

    @Test
    public void keepsTheKeptFilesAndTheFoldersHoldingThem() {
        IFile kept = file("/a/sub/kept.tns");
        IFile folder = file("/a", file("/a/x.tns"), file("/a/sub", kept, file("/a/sub/y.tns")), file("/a/other", file("/a/other/z.tns")));

        // The kept entry is a separate proxy with the same path; equals on these proxies throws,
        // as the handler returns null for a boolean, so keeping must match by path.
        DeleteFiles.deleteFiles(new IFile[] { folder, file("/ab.tns") }, observer, true, Arrays.asList(file("/a/sub/kept.tns")));

        // The folder "/a" and "/a/sub" stay because they hold kept.tns; "/a/other" goes as one
        // delete without z.tns listed; "/ab.tns" goes even though its path begins with "/a".
        assertEquals(Arrays.asList("/a/x.tns", "/a/sub/y.tns", "/a/other", "/ab.tns"), deleted);
    }

    @Test
    public void aFailedDeleteIsReportedAndTheRestGoesOn() {
        DeleteFiles.deleteFiles(new IFile[] { file("/locked.tns"), file("/b.tns") }, observer, false, null);

        assertEquals(Arrays.asList("/b.tns"), deleted);
        // The failure is reported as path plus status error, and "/b.tns" is still deleted after
        // it.
        assertEquals(Arrays.asList("/locked.tns Error.DeleteFileFailed"), errors);
    }
}
