/*
 * Stand-in for the classroom server's data store (the embedded database that holds the roster,
 * the class sessions, the class events and their files). Everything lives in memory; the store
 * only keeps its data folder on disk so that its state can be told.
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
import java.util.List;
import java.util.logging.Logger;

public class NavNSpireDatabase {

    private static final Logger LOG = Logger.getLogger(NavNSpireDatabase.class.getName());

    private final INavDataStoreHelper helper;
    private final List<ClassPeriod> classPeriods = Collections.synchronizedList(new ArrayList<ClassPeriod>());
    private final ClassQueueHistoryModel historyModel = new ClassQueueHistoryModel();
    private final List<Resource> resources = Collections.synchronizedList(new ArrayList<Resource>());
    private final Teacher teacher;
    private int lastId;
    /** Whether the store was ever opened. */
    private boolean opened;
    /** Whether it is open now. */
    private boolean open;

    public NavNSpireDatabase(INavDataStoreHelper helper) {
        this.helper = helper;
        String userName = System.getProperty("user.name", "teacher");
        this.teacher = new Teacher(nextId(), "", userName, new UserInfo(userName, ""));
    }

    /** Opens the store, making its data folder if need be; it stays OFFLINE if that fails. */
    public synchronized void openDatabase() {
        File dbDir = getDatabaseFolder();
        if (!dbDir.isDirectory() && !dbDir.mkdirs()) {
            LOG.warning("Cannot create the data store folder " + dbDir);
            return;
        }
        opened = true;
        open = true;
    }

    /** Closes the store; its state stays what its folder tells. */
    public synchronized void shutdownDatabase() {
        open = false;
    }

    /**
     * OFFLINE when the store could never be opened, DISCONNECTED when its folder has gone since,
     * else ONLINE.
     */
    public synchronized DatabaseState getDatabaseState() {
        if (!opened) {
            return DatabaseState.OFFLINE;
        }
        return getDatabaseFolder().isDirectory() ? DatabaseState.ONLINE : DatabaseState.DISCONNECTED;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    private File getDatabaseFolder() {
        return new File(helper.getDatastoreDataDirectory(), helper.getDBName());
    }

    /** A new id, unique within this store. */
    public synchronized int nextId() {
        return ++lastId;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    /** The store's own (synchronized) list. */
    public List<ClassPeriod> getClassPeriods() {
        return classPeriods;
    }

    public void addClassPeriod(ClassPeriod classPeriod) {
        if (!classPeriods.contains(classPeriod)) {
            classPeriods.add(classPeriod);
        }
    }

    /** The class events of the store. */
    public ClassQueueHistoryModel getClassQueueHistoryModel() {
        return historyModel;
    }

    /** Stores the resource and gives it its id. */
    public void addResource(Resource resource) {
        resource.setResourceID(nextId());
        resources.add(resource);
    }

    public List<Resource> getResources() {
        synchronized (resources) {
            return new ArrayList<Resource>(resources);
        }
    }
}
