package com.ti.et.transferTool.utils;

import com.ti.education.utils.files.CopyProgress;
import com.ti.education.utils.files.FileUtilsGen;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the transfer tool, over the program's general file helpers: temporary files
 * and folders in the program's temporary folder, extensions and copies.
 */
public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * @return a new empty file in the program's temporary folder whose name starts with prefix
	 */
	public static File createTmpFile(String prefix) {
		return FileUtilsGen.createTmpFile(prefix);
	}

	/**
	 * @return a new empty file in the program's temporary folder named prefix...suffix
	 */
	public static File createTmpFile(String prefix, String suffix) {
		return FileUtilsGen.createTmpFile(prefix, suffix);
	}

	/**
	 * @param parent the folder to make it in; null for the program's temporary folder
	 * @return a new empty folder named prefix...suffix
	 */
	public static File createTmpFolder(String prefix, String suffix, String parent) {
		return FileUtilsGen.createTmpFolder(prefix, suffix, parent);
	}

	/**
	 * @return the part of the name after its last dot, without the dot; "" when there is none
	 */
	public static String getExtension(String name) {
		return FileUtilsGen.getExtension(name);
	}

	/**
	 * Copies a file, or a folder with all it holds, to dest (replacing what is there).
	 *
	 * @throws IOException when src cannot be read or dest cannot be written
	 */
	public static void copyFiles(File src, File dest) throws IOException {
		// Checked here so that a missing source fails with an IOException naming the path before
		// any copying starts.
		if (!src.exists()) {
			throw new IOException("No such file: " + src);
		}
		// A fresh CopyProgress for every copy; the caller gets no progress.
		FileUtilsGen.copyFiles(src, dest, new CopyProgress());
	}
}
