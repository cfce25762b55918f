/*
 * Stand-in for the classroom server's file helpers.
 */
package com.ti.eps.nav.host;

import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.session.UserSession;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FileUtils {

    private static final Logger LOG = Logger.getLogger(FileUtils.class.getName());

    private FileUtils() {
    }

    /** The folder under the temporary folder that holds the transfers' temporary folders; made if need be. */
    public static File getTransfersTmpRootLocation() {
        File root = new File(System.getProperty("java.io.tmpdir"), "classTransfers");
        if (!root.isDirectory() && !root.mkdirs()) {
            LOG.warning("Cannot create " + root);
        }
        return root;
    }

    /** A new empty folder under the transfers' temporary folder, or null if none can be made. */
    public static File generateUniqueTmpFolder() {
        try {
            return Files.createTempDirectory(getTransfersTmpRootLocation().toPath(), "tmp").toFile();
        } catch (IOException e) {
            LOG.log(Level.SEVERE, "Cannot create a temporary folder", e);
            return null;
        }
    }

    /** Deletes the file, or the folder with everything in it; true when nothing is left. */
    public static boolean deleteDirTree(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDirTree(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    /**
     * Copies the files of the source folder (or the source file) changed after the date to the
     * same places under the destination.
     */
    public static void copyRecentFiles(File source, File destination, Date since) throws IOException {
        if (source.isDirectory()) {
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyRecentFiles(child, new File(destination, child.getName()), since);
                }
            }
        } else if (source.isFile() && source.lastModified() > since.getTime()) {
            File parent = destination.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.COPY_ATTRIBUTES);
        }
    }

    /** The extension of the file name with its dot (".tns"), or "" when it has none. */
    public static String getExtension(String fileName) {
        int dot = extensionStart(fileName);
        return dot < 0 ? "" : fileName.substring(dot);
    }

    /** The path without the extension of its file name. */
    public static String filePathWithoutExtension(String path) {
        int dot = extensionStart(path);
        return dot < 0 ? path : path.substring(0, dot);
    }

    private static int extensionStart(String path) {
        int dot = path.lastIndexOf('.');
        int sep = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return (dot > sep + 1) ? dot : -1;
    }

    /** The person of the user session, or null without one. */
    public static Person getPerson(UserSession userSession) {
        return userSession == null ? null : userSession.getPerson();
    }
}
