package com.ti.et.lb;

import com.ti.et.lb.implementation.LessonBundleHostFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs and unpacks lesson bundles. On disk a bundle is either a folder named "name.tilb" that
 * holds its files (extracted), or a single zip archive of those files under the same name
 * (packaged).
 */
public final class LessonBundleUtil {

	private static final Logger LOG = Logger.getLogger(LessonBundleUtil.class.getName());

	private static final String NEW_BUNDLE_PREFIX = "Lesson Bundle";

	private static LessonBundleUtil instance;

	private LessonBundleUtil() {
	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized LessonBundleUtil getInstance() {
		if (instance == null) {
			instance = new LessonBundleUtil();
		}
		return instance;
	}

	/**
	 * @return the name new bundles start with; a number is added to make it unique
	 */
	public String getNewLessonBundlePrefix() {
		return NEW_BUNDLE_PREFIX;
	}

	/**
	 * @return true when the bundle exists as a single archive file
	 */
	public boolean isPackaged(LessonBundleHostFile bundle) {
		// A missing bundle counts as not packaged, since isFile is false for it.
		return new File(bundle.getFullPath()).isFile();
	}

	/**
	 * @return the size of the archive of a packaged bundle, or the summed size of the files of an
	 *         extracted one
	 */
	public long getLessonBundleSize(LessonBundleHostFile bundle) {
		File f = new File(bundle.getFullPath());
		if (f.isFile()) {
			return f.length();
		}
		// Only file lengths are summed; a missing path gives 0.
		return sizeOf(f);
	}

	private static long sizeOf(File f) {
		if (f.isFile()) {
			return f.length();
		}
		long size = 0;
		// Null for an unreadable folder, which then adds 0.
		File[] children = f.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	/**
	 * Turns the archive at path into a folder of the same name holding its files. Nothing is done
	 * when path is not a file.
	 *
	 * @throws IOException when the archive cannot be read or the folder cannot be written; the
	 *             archive is then left as it was, unless only the final rename fails, when its
	 *             files are kept in the work folder
	 */
	public void extractLessonBundle(String path) throws IOException {
		File archive = new File(path);
		if (!archive.isFile()) {
			return;
		}
		File parent = archive.getAbsoluteFile().getParentFile();
		// Files are unpacked beside the archive first, so the archive stays untouched until every
		// entry is read.
		File work = new File(parent, archive.getName() + ".extracting");
		// A work folder left by an earlier call is removed first, since mkdir fails on an existing
		// folder.
		deleteTree(work);
		if (!work.mkdir()) {
			throw new IOException("Cannot make folder " + work);
		}
		try {
			try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(archive)))) {
				ZipEntry entry;
				boolean read = false;
				while ((entry = in.getNextEntry()) != null) {
					read = true;
					File target = new File(work, entry.getName());
					// Refuses entries such as "../x" that would land outside the work folder; the
					// added separator keeps a sibling like "X.extracting2" from passing as inside.
					if (!target.getCanonicalPath().startsWith(work.getCanonicalPath() + File.separator)) {
						throw new IOException("Bad entry in lesson bundle: " + entry.getName());
					}
					if (entry.isDirectory()) {
						target.mkdirs();
						continue;
					}
					// Parents are made too, since an archive need not list folder entries before
					// their files.
					target.getParentFile().mkdirs();
					try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
						copy(in, out);
					}
				}
				// An archive with no entries, or a file that is not a zip, is refused rather than
				// turned into an empty folder.
				if (!read) {
					throw new IOException("No entry in lesson bundle " + archive);
				}
			}
			// The archive is deleted only after every entry is written, and must go before the
			// work folder can take its name.
			if (!archive.delete()) {
				throw new IOException("Cannot replace " + archive + " by its files");
			}
		} catch (IOException e) {
			// Any failure up to here removes the unpacked files and leaves the archive as it was.
			deleteTree(work);
			throw e;
		}
		// Outside the try, so a failed rename keeps the work folder: the archive is gone by then
		// and these are the only copy of its files.
		if (!work.renameTo(archive)) {
			throw new IOException("Cannot rename " + work + " to " + archive);
		}
	}

	/**
	 * Turns the folder of an extracted bundle into a single archive of the same name.
	 *
	 * @return true when the bundle is packaged afterwards
	 */
	public boolean packageBundle(LessonBundleHostFile bundle) {
		File folder = new File(bundle.getFullPath());
		// An already packaged bundle counts as success.
		if (folder.isFile()) {
			return true;
		}
		if (!folder.isDirectory()) {
			return false;
		}
		File parent = folder.getAbsoluteFile().getParentFile();
		File work = new File(parent, folder.getName() + ".packing");
		try {
			// The archive is written beside the folder; the folder is deleted only after the
			// archive is closed.
			try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(work)))) {
				// Entry names are relative to the bundle folder, so the folder's own name is not
				// in the archive.
				addToZip(out, folder, "");
			}
			deleteTree(folder);
		} catch (IOException e) {
			LOG.log(Level.SEVERE, "Unable to package lesson bundle " + folder, e);
			// A partly written archive is removed; the folder stays in place.
			work.delete();
			return false;
		}
		// A failed rename leaves the archive under its ".packing" name, as the folder is already
		// deleted.
		if (!work.renameTo(folder)) {
			LOG.log(Level.SEVERE, "Cannot rename " + work + " to " + folder);
			return false;
		}
		return true;
	}

	private static void addToZip(ZipOutputStream out, File folder, String prefix) throws IOException {
		// Null means the folder could not be read; failing here keeps the folder from being
		// deleted with files missing from the archive.
		File[] children = folder.listFiles();
		if (children == null) {
			throw new IOException("Cannot list " + folder);
		}
		for (File child : children) {
			String name = prefix + child.getName();
			if (child.isDirectory()) {
				// Folder entries end in "/", which ZipEntry.isDirectory reads as a folder, so an
				// empty folder survives the round trip.
				out.putNextEntry(new ZipEntry(name + "/"));
				out.closeEntry();
				addToZip(out, child, name + "/");
			} else {
				ZipEntry entry = new ZipEntry(name);
				// Keeps each file's modification time in the archive.
				entry.setTime(child.lastModified());
				out.putNextEntry(entry);
				try (InputStream in = new BufferedInputStream(new FileInputStream(child))) {
					copy(in, out);
				}
				out.closeEntry();
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[16 * 1024];
		int n;
		// read returns -1 at end of stream and never 0 for a non-empty buffer, so the loop ends
		// only at the end.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
	}

	private static void deleteTree(File f) {
		// Children go before their folder, since File.delete removes only empty folders; failed
		// deletes go unreported.
		File[] children = f.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		f.delete();
	}
}
