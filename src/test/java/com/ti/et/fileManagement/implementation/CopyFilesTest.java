package com.ti.et.fileManagement.implementation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class CopyFilesTest {

    /**
     * Only the separator, identity equals and a constant hashCode are answered; other methods
     * return null, which throws NullPointerException for any primitive return type.
     */
    private final IDevice device = (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { IDevice.class }, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getSeparator": return "/";
                    // Identity equals makes every folder built below share one device.
                    case "equals": return proxy == args[0];
                    case "hashCode": return 1;
                    default: return null;
                }
            });

    private IFile folder(final String path) {
        return (IFile) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IFile.class },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getFullPath": return path;
                        case "getDevice": return device;
                        case "isFolder": return true;
                        default: return null;
                    }
                });
    }

    @Test
    public void aFolderCanBeCopiedIntoASiblingWhoseNameBeginsWithItsName() {
        // "/a/Lessons2" begins with "/a/Lessons" as text but is not inside it; only a path that
        // continues with the separator, like "/a/Lessons/sub", counts as inside.
        assertFalse(CopyFiles.badSrcDestRelationship(folder("/a/Lessons"), folder("/a/Lessons2")));
        assertTrue(CopyFiles.badSrcDestRelationship(folder("/a/Lessons"), folder("/a/Lessons/sub")));
    }
}
