/*
 * Stand-in for the classroom server's data store description, made from the settings the
 * hosting application gives (DBNAME, BACKUP_DBNAME, NAV_FOLDER) and the data store directory.
 */
package com.ti.eps.nav.host.model.database;

import com.ti.eps.nav.exports.INavDataStoreHelper;

import java.io.File;
import java.util.Map;

public class NavDataStoreHelper implements INavDataStoreHelper {

    private final Map<String, String> settings;
    private final File dataStoreDirectory;
    private NavNSpireDatabase database;

    public NavDataStoreHelper(Map<String, String> settings, File dataStoreDirectory) {
        this.settings = settings;
        this.dataStoreDirectory = dataStoreDirectory;
    }

    /** The store whose state this helper reports. */
    public synchronized void setDatabase(NavNSpireDatabase database) {
        this.database = database;
    }

    /** The state of the store; OFFLINE when there is none. */
    public synchronized DatabaseState getDatabaseState() {
        return database == null ? DatabaseState.OFFLINE : database.getDatabaseState();
    }

    /** The data store folder under the data store directory; the directory itself when no folder is named. */
    public File getDatastoreDataDirectory() {
        String folder = getNavDBFolderName();
        return folder == null ? dataStoreDirectory : new File(dataStoreDirectory, folder);
    }

    public String getDBName() {
        return settings.get("DBNAME");
    }

    public String getBackupDBName() {
        return settings.get("BACKUP_DBNAME");
    }

    public String getNavDBFolderName() {
        return settings.get("NAV_FOLDER");
    }
}
