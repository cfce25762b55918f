/*
 * Copies files between folders, marking each copy read-only, and extracts the current locale's
 * entries from a zip archive. The source and destination are static fields shared by every
 * instance and static method: copyFilesWithExtension and setReadOnlyFiles(File) reassign them for
 * each file before calling writeFile or setReadOnlyFiles(), which read them. As a result, one
 * call's reassignment changes what any overlapping call reads. unzipExamplesFile reads the static
 * updateFiles flag, so setUpdateFiles must be called first for it to take effect.
 */
package com.ti.et.phoenix.app.files;

import com.ti.et.phoenix.app.directories.FolderActionManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FilesActionManager {
	private final static Logger LOG = Logger.getLogger(FilesActionManager.class.getName());
	/**
	 * Source read by writeFile; being static, each constructor call or copy loop replaces it for
	 * all instances.
	 */
	private static File fromFile;
	private static File toFile;
	/**
	 * When true, unzipExamplesFile deletes existing output files so archive entries replace them;
	 * when false, existing files are kept.
	 */
	private static boolean updateFiles = false;

	public FilesActionManager(File fromFile, File toFile) {
		setFromFile(fromFile);
		setToFile(toFile);
	}

	private static void setFromFile(File fromFile) {
		FilesActionManager.fromFile = fromFile;
	}

	private static void setToFile(File toFile) {
		FilesActionManager.toFile = toFile;
	}

	/**
	 * Copies fromFile byte for byte to toFile, then makes toFile read-only; throws if the source
	 * is a directory or unreadable.
	 */
	public void writeFile() throws IOException {
		if (!fromFile.isFile())
			throw new IOException("FileCopy: can't copy directory: ");
		if (!fromFile.canRead())
			throw new IOException(
					"FileCopy: source file is unreadable: ");
		// The parent-directory checks run only for an existing destination; for a new one,
		// FileOutputStream throws if the file cannot be created.
		if (toFile.exists()) {
			if (!toFile.canWrite()) {
				// A file produced by an earlier writeFile is read-only, so opening it for output
				// would fail without this.
				toFile.setWritable(true);
			}
			String parent = toFile.getParent();
			// getParent is null for a bare name such as "a.txt", which resolves against the
			// working directory.
			if (parent == null)
				parent = System.getProperty("user.dir");
			File dir = new File(parent);
			if (!dir.exists())
				throw new IOException(
						"FileCopy: destination directory doesn't exist: "
								+ parent);
			if (dir.isFile())
				throw new IOException(
						"FileCopy: destination is not a directory: " + parent);
			if (!dir.canWrite())
				throw new IOException(
						"FileCopy: destination directory is unwriteable: "
								+ parent);
		}
		copyInputStream(new FileInputStream(fromFile), new FileOutputStream(toFile));
		setReadOnlyFiles();
	} // writeFile

	public static void setReadOnlyFiles() {
		if (toFile.exists()) {
			if (toFile.canWrite()) {
				toFile.setReadOnly();
			}
		}
	}

	/**
	 * Marks every name listed in destDir read-only, pointing the shared toFile at each in turn;
	 * afterwards toFile refers to the last entry.
	 */
	public static void setReadOnlyFiles(File destDir) {
		String[] files = getFilesInside(null, destDir);
		for (int i = 0; i < files.length; i++) {
			toFile = new File(destDir + File.separator + files[i]);
			setReadOnlyFiles();
		}
	}

	/**
	 * Extensions are given without the dot, e.g. "txt". The constructor stores the directories,
	 * but the loop overwrites both fields with each file's paths before writeFile reads them.
	 */
	public static void copyFilesWithExtension(File sourceDir, File destDir, final List<String> filesExtension) throws IOException {
		File sourceDirectory = sourceDir;
		File destinationDirectory = destDir;
		FilesActionManager copyFile = new FilesActionManager(sourceDirectory, destinationDirectory);

		String[] files = getFilesInside(filesExtension, sourceDirectory);

		for (int i = 0; i < files.length; i++) {
			fromFile = new File(sourceDirectory +  File.separator + files[i]);
			toFile = new File(destinationDirectory + File.separator + files[i]);
			LOG.log(Level.FINEST, "Copying source file: " + fromFile
					+ " to final location: " + toFile);
			copyFile.writeFile();
		}

	}

	/**
	 * With a null list, every name is returned, including subdirectories; otherwise a name is kept
	 * when it ends with "." plus any listed extension. For example, with ["txt"], "a.txt" is kept
	 * and "atxt" is not, and an empty list keeps nothing.
	 */
	public static String[] getFilesInside(final List<String> filesExtension, File dir) {
		String[] files;
		if(filesExtension==null) {
			files = dir.list();
		} else {
			files = dir.list(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					boolean accept = false;
					Iterator<String> itr = filesExtension.iterator();
					while (itr.hasNext()) {
						accept = name.endsWith("."+itr.next());
						if(accept) break;
					}
					return accept;
				}
			});
		}
		return files;
	}

	@SuppressWarnings({ "rawtypes", "resource" })
	public static void unzipExamplesFile(String src, String dst) {
		try {
			ZipFile zipFile = new ZipFile(src);
			Enumeration entries = zipFile.entries();
			String localeSupported  = FolderActionManager.getLocale();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				if (!entry.isDirectory()) {
					String [] filePath = entry.getName().split("/");
					if(filePath[0].equals(localeSupported)) {
						OutputStream output;
						String localFile = dst + File.separatorChar + filePath[filePath.length-1];
						File outputFile = new File(localFile);
						if(updateFiles && outputFile.exists()){
							outputFile.setWritable(true);
							outputFile.delete();
						}
						// Skipped when the file still exists, i.e. it was already there and
						// updateFiles is false.
						if(!outputFile.exists()) {				
							output = new BufferedOutputStream(new FileOutputStream(localFile));
							copyInputStream(zipFile.getInputStream(entry), output);
						}
					}
				}
			}
		} catch (IOException ioe) {
			// An IOException ends extraction of any remaining entries and is logged, not rethrown.
			FolderActionManager.logConstructorFolder("Error unzipping file: " + ioe.getMessage(), null);
		}
	}

	/**
	 * Copies in 100 KB chunks until read returns -1, then closes both streams; empty input gives
	 * an empty output, and a null argument returns without closing the other stream.
	 */
	public static void copyInputStream(InputStream in, OutputStream out) throws IOException {
		if (in == null || out == null)	return;
		final int BUFFER_SIZE = 100  * 1024;
		in = new BufferedInputStream(in);
		out = new BufferedOutputStream(out);
		byte[] buffer = new byte[BUFFER_SIZE];
		int count;
		count = in.read(buffer);
		while (count >= 0) {
			out.write(buffer, 0, count);
			count = in.read(buffer);
		}
		in.close();
		in = null;
		// Closing the buffered wrapper flushes it; skipping this would lose the last partly filled
		// buffer.
		out.close();
		out = null;
		buffer = null;
	}


	public static void setUpdateFiles(boolean updateFiles) {
		FilesActionManager.updateFiles = updateFiles;
	}

}
