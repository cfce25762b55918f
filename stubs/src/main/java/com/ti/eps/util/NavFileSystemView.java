/*
 * Stand-in for the classroom software's file system view of the computer.
 */
package com.ti.eps.util;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileSystemView;

public class NavFileSystemView extends FileSystemView {

    @Override
    public File createNewFolder(File containingDir) throws IOException {
        return FileSystemView.getFileSystemView().createNewFolder(containingDir);
    }

    /** The roots of the computer's file system. */
    @Override
    public File[] getRoots() {
        return FileSystemView.getFileSystemView().getRoots();
    }
}
