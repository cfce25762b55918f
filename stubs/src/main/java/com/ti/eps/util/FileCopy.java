/*
 * Stand-in for the classroom software's file copy helper.
 */
package com.ti.eps.util;

import com.ti.education.utils.files.NotEnoughSpaceException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileCopy {

    private FileCopy() {
    }

    /**
     * Copies the file to the destination file, replacing it.
     *
     * @throws NotEnoughSpaceException when the destination's disk has too little free space
     */
    public static void copy(File source, File destination) throws IOException {
        if (!source.isFile()) {
            throw new IOException("Not a file: " + source);
        }
        File dir = destination.getAbsoluteFile().getParentFile();
        if (dir != null && dir.isDirectory() && dir.getUsableSpace() < source.length()) {
            throw new NotEnoughSpaceException("Not enough space in " + dir + " for " + source.getName());
        }
        Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
