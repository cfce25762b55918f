/*
 * Stand-in for the classroom server's data store description (where its files are and what
 * state it is in).
 */
package com.ti.eps.nav.exports;

import com.ti.eps.nav.host.model.database.DatabaseState;

import java.io.File;

public interface INavDataStoreHelper {

    DatabaseState getDatabaseState();

    /** The folder that holds the data store and its backup. */
    File getDatastoreDataDirectory();

    String getDBName();

    String getBackupDBName();

    /** The name of the data store folder under the data store directory. */
    String getNavDBFolderName();
}
