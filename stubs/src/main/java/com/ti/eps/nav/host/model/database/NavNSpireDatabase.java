/*
 * Stand-in for the classroom server's data store (the embedded database that holds the roster,
 * the class sessions, the class events and their files). Its content lives in memory, kept for
 * the run by its data folder: a store opened again on the same folder (the class network turned
 * off and on) holds what the earlier one held. The folder itself is made on disk when the store is
 * first written (when it hands out its first id), so that its state can be told.
 */
package com.ti.eps.nav.host.model.database;

import com.ti.eps.nav.exports.INavDataStoreHelper;
import com.ti.eps.nav.host.model.queue.ClassQueueHistoryModel;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Teacher;
import com.ti.eps.nav.host.model.roster.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class NavNSpireDatabase {

    private static final Logger LOG = Logger.getLogger(NavNSpireDatabase.class.getName());

    /** The content of the stores of this run, by data folder. */
    private static final Map<File, Content> CONTENTS = new HashMap<File, Content>();

    /** What a store holds. */
    private static class Content {
        final List<ClassPeriod> classPeriods = Collections.synchronizedList(new ArrayList<ClassPeriod>());
        final ClassQueueHistoryModel historyModel = new ClassQueueHistoryModel();
        final List<Resource> resources = Collections.synchronizedList(new ArrayList<Resource>());
        final Teacher teacher;
        int lastId = 1;
        /** Whether the data folder was there at the last opening or made since. */
        boolean folderMade;

        Content() {
            String userName = System.getProperty("user.name", "teacher");
            teacher = new Teacher(lastId, "", userName, new UserInfo(userName, ""));
        }
    }

    private final INavDataStoreHelper helper;
    private final Content content;
    /** Whether the store was ever opened. */
    private boolean opened;
    /** Whether it is open now. */
    private boolean open;

    public NavNSpireDatabase(INavDataStoreHelper helper) {
        this.helper = helper;
        synchronized (CONTENTS) {
            File folder = getDatabaseFolder().getAbsoluteFile();
            Content kept = CONTENTS.get(folder);
            if (kept == null) {
                kept = new Content();
                CONTENTS.put(folder, kept);
            }
            this.content = kept;
        }
    }

    /** Opens the store; its data folder is made only when the store is first written. */
    public synchronized void openDatabase() {
        synchronized (content) {
            content.folderMade = getDatabaseFolder().isDirectory();
        }
        opened = true;
        open = true;
    }

    /** Closes the store; its state stays what its folder tells. */
    public synchronized void shutdownDatabase() {
        open = false;
    }

    /**
     * OFFLINE when the store was never opened, DISCONNECTED when its folder has gone since it was
     * there, else ONLINE.
     */
    public synchronized DatabaseState getDatabaseState() {
        if (!opened) {
            return DatabaseState.OFFLINE;
        }
        return !content.folderMade || getDatabaseFolder().isDirectory() ? DatabaseState.ONLINE
                : DatabaseState.DISCONNECTED;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    private File getDatabaseFolder() {
        return new File(helper.getDatastoreDataDirectory(), helper.getDBName());
    }

    /**
     * A new id, unique within this store, for a record about to be written; the first one makes
     * the data folder.
     */
    public synchronized int nextId() {
        synchronized (content) {
            if (!content.folderMade) {
                File dbDir = getDatabaseFolder();
                content.folderMade = dbDir.isDirectory() || dbDir.mkdirs();
                if (!content.folderMade) {
                    LOG.warning("Cannot create the data store folder " + dbDir);
                }
            }
            return ++content.lastId;
        }
    }

    public Teacher getTeacher() {
        return content.teacher;
    }

    /** The store's own (synchronized) list. */
    public List<ClassPeriod> getClassPeriods() {
        return content.classPeriods;
    }

    public void addClassPeriod(ClassPeriod classPeriod) {
        if (!content.classPeriods.contains(classPeriod)) {
            content.classPeriods.add(classPeriod);
        }
    }

    /** The class events of the store. */
    public ClassQueueHistoryModel getClassQueueHistoryModel() {
        return content.historyModel;
    }

    /** Stores the resource and gives it its id. */
    public void addResource(Resource resource) {
        resource.setResourceID(nextId());
        content.resources.add(resource);
    }

    public List<Resource> getResources() {
        synchronized (content.resources) {
            return new ArrayList<Resource>(content.resources);
        }
    }
}
