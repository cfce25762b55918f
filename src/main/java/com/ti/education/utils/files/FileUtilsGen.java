package com.ti.education.utils.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * File helpers: the program's temporary folder, file names and extensions, folder copies.
 */
public final class FileUtilsGen {

    private static final Logger LOG = Logger.getLogger(FileUtilsGen.class.getName());

    /** Characters that no file name may hold on any of the supported systems. */
    private static final String INVALID_NAME_CHARS = "\\/:*?\"<>|";

    /**
     * Used until setTempFolderConfiguration is called; read and written under the class lock.
     */
    private static String tempFolderName = "app_tmp";

    private FileUtilsGen() {
    }

    /**
     * Chooses the temporary folder's name, so that editions and modes installed side by side do not
     * share one.
     */
    public static synchronized void setTempFolderConfiguration(boolean classroomEdition, boolean casEnabled) {
        // A classroom edition with CAS gets "app_ce_cas_tmp"; the other edition without CAS gets
        // "app_se_tmp".
        tempFolderName = "app_" + (classroomEdition ? "ce" : "se") + (casEnabled ? "_cas" : "") + "_tmp";
    }

    /**
     * @return the program's temporary folder under the system's one, made when missing
     */
    public static synchronized File getNspireTempFolder() {
        // Checked on every call, so a folder removed from outside is made again.
        File folder = new File(System.getProperty("java.io.tmpdir"), tempFolderName);
        // A failed mkdirs is only logged; callers get back a folder that may not exist.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            LOG.log(Level.WARNING, "Cannot make temporary folder " + folder);
        }
        return folder;
    }

    /**
     * Deletes everything in the program's temporary folder.
     */
    public static void clearTempFolder() {
        // listFiles gives null when the folder cannot be read, and then nothing is deleted.
        File[] children = getNspireTempFolder().listFiles();
        if (children != null) {
            for (File child : children) {
                // A child that cannot be deleted is logged and skipped, so clearing never throws.
                delete(child);
            }
        }
    }

    public static File createTmpFile(String prefix) {
        return createTmpFile(prefix, null);
    }

    public static File createTmpFile(String prefix, String suffix) {
        return createTmpFile(prefix, suffix, null);
    }

    /**
     * Makes a new empty file whose name starts with prefix and ends with suffix.
     *
     * @param folder the folder of the file; null for the program's temporary folder
     * @throws UncheckedIOException when the file cannot be made
     */
    public static File createTmpFile(String prefix, String suffix, String folder) {
        File dir = folder == null ? getNspireTempFolder() : new File(folder);
        try {
            // Every call gives a fresh name; a null suffix gives ".tmp".
            return File.createTempFile(padPrefix(prefix), suffix, dir);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot make a temporary file in " + dir, e);
        }
    }

    public static File createTmpFolder(String prefix) {
        return createTmpFolder(prefix, null, null);
    }

    /**
     * Makes a new empty folder whose name starts with prefix and ends with suffix.
     *
     * @param parent the folder to make it in; null for the program's temporary folder
     * @throws UncheckedIOException when the folder cannot be made
     */
    public static File createTmpFolder(String prefix, String suffix, String parent) {
        File dir = parent == null ? getNspireTempFolder() : new File(parent);
        try {
            // the file reserves a unique name, and the folder takes that name plus the suffix
            File reserved = File.createTempFile(padPrefix(prefix), "", dir);
            File folder = new File(dir, reserved.getName() + (suffix == null ? "" : suffix));
            // The reserving file is deleted before mkdir, so with no suffix the folder takes
            // exactly the reserved name.
            if (!reserved.delete() || !folder.mkdir()) {
                throw new IOException("Cannot make folder " + folder);
            }
            return folder;
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot make a temporary folder in " + dir, e);
        }
    }

    private static String padPrefix(String prefix) {
        // File.createTempFile wants at least three characters
        String p = prefix == null ? "" : prefix;
        // "a" becomes "a__", and null becomes "___".
        while (p.length() < 3) {
            p = p + "_";
        }
        return p;
    }

    /**
     * @return the part of the name after its last dot, without the dot; "" when there is none
     */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        // Only the last dot counts: "a.tar.gz" gives "gz", ".profile" gives "profile" and "name."
        // gives "".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static boolean isValidFromExtension(String name, String extension) {
        return isValidFromExtension(name, extension, false);
    }

    /**
     * @param extension with or without its leading dot
     * @return true when the name has that extension
     */
    public static boolean isValidFromExtension(String name, String extension, boolean ignoreCase) {
        if (name == null || extension == null) {
            return false;
        }
        // One leading dot is dropped, so ".txt" and "txt" match the same names.
        String ext = extension.startsWith(".") ? extension.substring(1) : extension;
        String actual = getExtension(name);
        // "Doc.TXT" against "txt" is true only when ignoreCase is set.
        return ignoreCase ? actual.equalsIgnoreCase(ext) : actual.equals(ext);
    }

    /**
     * @return false for an empty name, a name with a character no system allows, or a name that ends
     *         with a dot or a space
     */
    public static boolean isValidFileName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return false;
        }
        for (char c : name.toCharArray()) {
            // c < ' ' rejects control characters such as tab and newline.
            if (c < ' ' || INVALID_NAME_CHARS.indexOf(c) >= 0) {
                return false;
            }
        }
        // The name is known to be non-empty here. "notes." and "notes " are both rejected.
        char last = name.charAt(name.length() - 1);
        return last != '.' && last != ' ';
    }

    /**
     * @return true when one of the names differs from name only in letter case
     */
    public static boolean hasSameNameDifCase(List<String> names, String name) {
        if (names == null || name == null) {
            return false;
        }
        for (String other : names) {
            // A name equal to the given one does not count, so only a different case variant gives
            // true.
            if (other != null && other.equalsIgnoreCase(name) && !other.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isReadableAndWritable(Path path) {
        return Files.isReadable(path) && Files.isWritable(path);
    }

    /**
     * Makes the folder of the file when it is missing.
     *
     * @return true when the folder exists afterwards
     */
    public static boolean directoryExists(File file) {
        // Made absolute so that a bare name such as "a.txt" still has a parent, the working
        // folder.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent == null) {
            return false;
        }
        // mkdirs also makes any missing ancestors.
        return parent.isDirectory() || parent.mkdirs();
    }

    /**
     * @return true when the file can be written: it is a writable file, or it is missing and its
     *         folder is writable
     */
    public static boolean isValidFile(File file) {
        if (file.exists()) {
            return file.isFile() && file.canWrite();
        }
        // Made absolute for the same reason: a bare name still has the working folder as its
        // parent.
        File parent = file.getAbsoluteFile().getParentFile();
        return parent != null && parent.isDirectory() && parent.canWrite();
    }

    /**
     * Turns a folder given by a script into a full path: separators are made the system's, "~" at the
     * start (on a Mac) is the user's home, and a relative folder is taken under documentsFolder.
     *
     * @return the path, or "" when the folder is missing
     */
    public static String fixFolderName(String folder, String documentsFolder, boolean isMac) {
        if (folder == null || folder.trim().isEmpty()) {
            return "";
        }
        // Both kinds of slash become the system separator, so "a/b\c" works on every system.
        String path = folder.trim().replace('\\', File.separatorChar).replace('/', File.separatorChar);
        // Only a leading "~" is replaced: "~/Docs" becomes the home folder followed by "/Docs".
        if (isMac && path.startsWith("~")) {
            path = System.getProperty("user.home") + path.substring(1);
        }
        File file = new File(path);
        if (!file.isAbsolute()) {
            // A relative folder with nothing to resolve it against counts as missing.
            if (documentsFolder == null || documentsFolder.isEmpty()) {
                return "";
            }
            file = new File(documentsFolder, path);
        }
        return file.getPath();
    }

    /**
     * @return the number of bytes of all files under the folder
     */
    public static long getfolderSize(File folder) {
        // A plain file counts as its own length, so the method also takes a single file.
        if (folder.isFile()) {
            return folder.length();
        }
        long size = 0;
        // A folder that cannot be read gives null here and counts as zero bytes.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getfolderSize(child);
            }
        }
        return size;
    }

    /**
     * Copies the folder, with all it holds, to dest, telling progress how far it has got. When the
     * copying thread is interrupted (its copy was cancelled) no further file is copied.
     *
     * @throws NotEnoughSpaceException when dest's disk has too little free space
     */
    public static void copyFiles(File src, File dest, CopyProgress progress) throws IOException {
        long size = getfolderSize(src);
        File destRoot = dest.getAbsoluteFile();
        // dest may not exist yet; free space is measured on its nearest existing ancestor.
        while (destRoot != null && !destRoot.exists()) {
            destRoot = destRoot.getParentFile();
        }
        // When no ancestor of dest exists at all, the space check is skipped.
        if (destRoot != null && destRoot.getUsableSpace() < size) {
            throw new NotEnoughSpaceException("Need " + size + " bytes in " + dest);
        }
        // Started only after the space check, so a refused copy leaves progress as it was.
        progress.start(size);
        try {
            copy(src, dest, progress);
        } finally {
            // Runs even when the copy fails, so watchers see a value above 100 and stop.
            progress.end();
        }
    }

    private static void copy(File src, File dest, CopyProgress progress) throws IOException {
        // Checked before each file and folder, so a file that is already being copied is finished.
        // The interrupt flag is left set.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        if (src.isDirectory()) {
            // An existing dest folder is merged into, not emptied first.
            if (!dest.isDirectory() && !dest.mkdirs()) {
                throw new IOException("Cannot make folder " + dest);
            }
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(dest, child.getName()), progress);
                }
            }
            return;
        }
        byte[] buffer = new byte[64 * 1024];
        // FileOutputStream replaces any existing dest file.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            int n;
            // read gives -1 at the end of the file, and it never gives 0 with a non-empty buffer,
            // so the loop ends only at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                progress.add(n);
            }
        }
        // Done after the streams are closed, since writing to the file would change its time
        // again.
        dest.setLastModified(src.lastModified());
    }

    /**
     * @param locale a locale such as "en" or "en_US"
     * @return the short date format of that locale, with '-' for '/' so that a file name can hold it
     */
    public static DateFormat getDateFormat(String locale) {
        // "en_US" becomes the tag "en-US", because forLanguageTag does not take underscores.
        Locale l = locale == null ? Locale.getDefault() : Locale.forLanguageTag(locale.replace('_', '-'));
        String pattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, l)).toPattern();
        // For en_US the short pattern "M/d/yy" becomes "M-d-yy".
        return new SimpleDateFormat(pattern.replace('/', '-'), l);
    }

    private static void delete(File file) {
        // Children go first, since a folder can be deleted only when it is empty; listFiles gives
        // null for a plain file.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete()) {
            // A failure is only logged at FINE, and the caller carries on.
            LOG.log(Level.FINE, "Cannot delete " + file);
        }
    }
}
