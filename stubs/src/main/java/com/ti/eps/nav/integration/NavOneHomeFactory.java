/*
 * Stand-in for the classroom server's component factory: set up by the hosting application with
 * the data store settings, it makes the data store (in memory), the host model, the selection,
 * the properties and the class actions, and gives the handheld communication of the hosting
 * application.
 */
package com.ti.eps.nav.integration;

import com.ti.eps.nav.exports.IAppUtils;
import com.ti.eps.nav.exports.INavDataStoreHelper;
import com.ti.eps.nav.exports.ISupportedFilesService;
import com.ti.eps.nav.host.gui.selection.AppSelectionManager;
import com.ti.eps.nav.host.model.HostModelManager;
import com.ti.eps.nav.host.model.database.NavDataStoreHelper;
import com.ti.eps.nav.host.model.database.NavNSpireDatabase;
import com.ti.eps.nav.host.properties.PropertyManager;
import com.ti.et.education.commproxy.CommProxyMux;
import com.ti.et.education.commproxy.ICommProxy;

import java.awt.Window;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class NavOneHomeFactory {

    static final String DATABASE_PATH = "database.path";
    private static final String PROPERTIES_FILE = "navProperties.properties";

    private static NavOneHomeFactory instance;

    private IAppUtils appUtils;
    private ISupportedFilesService supportedFilesService;
    private PropertyManager propertyManager;
    private NavDataStoreHelper navDataStoreHelper;
    private NavDataStoreHelper navDataStoreLegacyHelper;
    private NavNSpireDatabase database;
    private HostModelManager hostModelManager;
    private final AppSelectionManager appSelectionManager = new AppSelectionManager();
    private final NavActionsFacade navActionsFacade = new NavActionsFacade(this);
    private Window errorStatusDialog;

    private NavOneHomeFactory() {
        navDataStoreHelper = new NavDataStoreHelper(new HashMap<String, String>(), getDBDirFromDefault());
        navDataStoreLegacyHelper = navDataStoreHelper;
    }

    public static synchronized NavOneHomeFactory getInstance() {
        if (instance == null) {
            instance = new NavOneHomeFactory();
        }
        return instance;
    }

    /**
     * Sets the factory up: settings and legacy settings name the data store (DBNAME,
     * BACKUP_DBNAME, NAV_FOLDER); the data store opens in the data store directory. Whether the
     * computer is a laptop makes no difference here.
     */
    public synchronized void config(Map<String, String> settings, Map<String, String> legacySettings,
            IAppUtils appUtils, ISupportedFilesService supportedFilesService, boolean laptopEnabled) {
        this.appUtils = appUtils;
        this.supportedFilesService = supportedFilesService;
        propertyManager = new PropertyManager(new File(getDBDirFromDefault(), PROPERTIES_FILE),
                appUtils.getDocumentsDirectory());
        navDataStoreHelper = new NavDataStoreHelper(new HashMap<String, String>(settings), getDataStoreDirectory());
        navDataStoreLegacyHelper = new NavDataStoreHelper(new HashMap<String, String>(legacySettings),
                getDataStoreDirectory());
        if (database != null) {
            database.shutdownDatabase();
        }
        database = new NavNSpireDatabase(navDataStoreHelper);
        database.openDatabase();
        navDataStoreHelper.setDatabase(database);
        hostModelManager = new HostModelManager(database);
    }

    public synchronized IAppUtils getAppUtils() {
        return appUtils;
    }

    public synchronized ISupportedFilesService getSuportedFilesService() {
        return supportedFilesService;
    }

    /** The handheld communication of the hosting application. */
    public ICommProxy getCommProxy() {
        return CommProxyMux.getInstance();
    }

    public NavActionsFacade getNavActionsFacade() {
        return navActionsFacade;
    }

    public AppSelectionManager getAppSelectionManager() {
        return appSelectionManager;
    }

    public synchronized PropertyManager getPropertyManager() {
        return propertyManager;
    }

    /** Before {@link #config} a helper of no data store, which reports OFFLINE. */
    public synchronized INavDataStoreHelper getNavDataStoreHelper() {
        return navDataStoreHelper;
    }

    public synchronized INavDataStoreHelper getNavDataStoreLegacyHelper() {
        return navDataStoreLegacyHelper;
    }

    /** The data store, or null before {@link #config}. */
    public synchronized NavNSpireDatabase getNavDataStoreService() {
        return database;
    }

    public synchronized HostModelManager getHostModelManager() {
        return hostModelManager;
    }

    /** The directory the data store is in when no other is set: the application data directory. */
    public synchronized File getDBDirFromDefault() {
        return appUtils == null ? new File(System.getProperty("user.home")) : appUtils.getAppDataDirectory();
    }

    /** The directory set in the "database.path" property (URL-encoded), else the default one. */
    public synchronized File getDataStoreDirectory() {
        String encoded = propertyManager == null ? null : propertyManager.getApplicationProps().getProperty(DATABASE_PATH);
        if (encoded != null && !encoded.isEmpty()) {
            String path = appUtils.getDecodedUTF8(encoded);
            if (path != null && !path.isEmpty()) {
                return new File(path);
            }
        }
        return getDBDirFromDefault();
    }

    /**
     * True when the application properties set nothing but the data store directory, so that
     * the directory may be changed.
     */
    public synchronized boolean isEmptyProps() {
        if (propertyManager == null) {
            return true;
        }
        Properties props = propertyManager.getApplicationProps();
        return props.isEmpty() || (props.size() == 1 && props.containsKey(DATABASE_PATH));
    }

    /** The window where errors of the class are shown. */
    public synchronized void setErrorStatusDialog(Window errorStatusDialog) {
        this.errorStatusDialog = errorStatusDialog;
    }
}
