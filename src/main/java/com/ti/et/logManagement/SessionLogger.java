package com.ti.et.logManagement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes the events of class sessions, one timestamped line each, into a log file of the session in
 * the "SessionLogs" folder of the folder it is started with. When the logs grow too big they are
 * moved into that folder's "backup" folder, which keeps only the last lot.
 */
public final class SessionLogger {

    private static final Logger LOG = Logger.getLogger(SessionLogger.class.getName());

    static final String LOGS_FOLDER = "SessionLogs";
    static final String BACKUP_FOLDER = "backup";
    static final String PREFIX = "SessionLog_";
    static final String SUFFIX = ".log";

    /**
     * The instance is made when the class loads. The package-private constructor lets classes in
     * this package make their own.
     */
    private static final SessionLogger INSTANCE = new SessionLogger();

    private File logsFolder;
    private PrintWriter out;

    SessionLogger() {
    }

    public static SessionLogger getInstance() {
        return INSTANCE;
    }

    /**
     * Opens a new log file for the session.
     *
     * @return true when the logger is writing afterwards
     */
    public synchronized boolean start(File folder) {
        // While a file is open, the folder argument is ignored and the same file stays in use.
        if (out != null) {
            return true;
        }
        File logs = new File(folder, LOGS_FOLDER);
        if (!logs.isDirectory() && !logs.mkdirs()) {
            LOG.log(Level.WARNING, "Cannot make folder " + logs);
            return false;
        }
        // The name carries the time to the millisecond in year-first order. Sorting the names
        // sorts the files by start time, and the prefix and suffix are what getSessionLogs filters
        // on.
        File file = new File(logs, PREFIX + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date()) + SUFFIX);
        try {
            // Opened for appending with auto-flush, so each logged line reaches the file when
            // println returns.
            out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8), true);
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Cannot open " + file, e);
            return false;
        }
        // The folder is only remembered once a file has opened. A failed start leaves the folder
        // from before, or null.
        logsFolder = logs;
        return true;
    }

    /**
     * Writes the event into the log, when the logger is writing.
     */
    public synchronized void log(String event) {
        // Events logged before start or after stop are dropped.
        if (out != null) {
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + '\t' + event);
        }
    }

    public synchronized void stop() {
        if (out != null) {
            out.close();
            out = null;
        }
    }

    /**
     * @return the log files in the logs folder, none before the logger was started
     */
    public synchronized List<File> getSessionLogs() {
        List<File> logs = new ArrayList<File>();
        // listFiles gives null when the folder is missing or can't be read; the result is then an
        // empty list.
        File[] files = logsFolder == null ? null : logsFolder.listFiles();
        if (files != null) {
            for (File f : files) {
                // Folders are left out, so the backup folder never counts toward the size.
                if (f.isFile() && f.getName().startsWith(PREFIX) && f.getName().endsWith(SUFFIX)) {
                    logs.add(f);
                }
            }
        }
        return logs;
    }

    /**
     * @return true when the files hold maxSize bytes or more
     */
    public boolean shouldBackup(List<File> files, Long maxSize) {
        // The sum is taken even when maxSize is null, but the result is then always false.
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        return maxSize != null && total >= maxSize.longValue();
    }

    /**
     * @return the backup folder in the logs folder
     */
    public synchronized File getBackedSessionLogs() {
        // Before any start the logs folder is null, and this is a "backup" path relative to the
        // working directory.
        return new File(logsFolder, BACKUP_FOLDER);
    }

    /**
     * Empties the backup folder, then moves the files into it.
     */
    public void backupFiles(List<File> files, File backupFolder) {
        if (!backupFolder.isDirectory() && !backupFolder.mkdirs()) {
            LOG.log(Level.WARNING, "Cannot make folder " + backupFolder);
            return;
        }
        // The old backups are removed first, so the backup folder holds only the files moved now.
        // A file that can't be deleted is logged and left in place.
        File[] old = backupFolder.listFiles();
        if (old != null) {
            for (File f : old) {
                if (!f.delete()) {
                    LOG.log(Level.WARNING, "Cannot delete " + f);
                }
            }
        }
        for (File f : files) {
            // A file that can't be moved stays in the logs folder and is counted again by the next
            // size check.
            if (!f.renameTo(new File(backupFolder, f.getName()))) {
                LOG.log(Level.WARNING, "Cannot move " + f + " into " + backupFolder);
            }
        }
    }
}
