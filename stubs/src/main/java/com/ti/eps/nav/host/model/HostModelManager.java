/*
 * Stand-in for the classroom server's host model: the roster and the class history of the data
 * store, loaded for the user interface.
 */
package com.ti.eps.nav.host.model;

import com.ti.eps.nav.host.model.database.NavNSpireDatabase;
import com.ti.eps.nav.host.model.queue.ClassQueueHistoryModel;
import com.ti.eps.nav.host.model.roster.Roster;

public class HostModelManager {

    private final NavNSpireDatabase database;
    private Roster roster;

    public HostModelManager(NavNSpireDatabase database) {
        this.database = database;
    }

    /** Loads the roster and makes it the one Roster.getInstance gives. */
    public synchronized void loadAll() {
        roster = new Roster(database);
        Roster.setInstance(roster);
    }

    /** Lets go of the loaded roster. */
    public synchronized void shutdown() {
        if (Roster.getInstance() == roster) {
            Roster.setInstance(null);
        }
        roster = null;
    }

    /** The loaded roster, or null before loadAll. */
    public synchronized Roster getRoster() {
        return roster;
    }

    public ClassQueueHistoryModel getClassQueueHistoryModel() {
        return database.getClassQueueHistoryModel();
    }
}
