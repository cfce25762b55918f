/*
 * Stand-in for the classroom server's component locator: hands out the components of the
 * factory it was configured with.
 */
package com.ti.eps.nav.integration;

import com.ti.eps.nav.exports.IAppUtils;
import com.ti.eps.nav.exports.INavDataStoreHelper;
import com.ti.eps.nav.exports.ISupportedFilesService;
import com.ti.eps.nav.host.gui.selection.AppSelectionManager;
import com.ti.eps.nav.host.model.HostModelManager;
import com.ti.eps.nav.host.model.database.NavNSpireDatabase;
import com.ti.eps.nav.host.properties.PropertyManager;
import com.ti.et.education.commproxy.ICommProxy;

import java.io.File;

public class NavCompLocator {

    private static NavCompLocator instance;

    private final NavOneHomeFactory factory;

    private NavCompLocator(NavOneHomeFactory factory) {
        this.factory = factory;
    }

    public static synchronized void config(NavOneHomeFactory factory) {
        instance = new NavCompLocator(factory);
    }

    /** The locator; one of the shared factory when none was configured. */
    public static synchronized NavCompLocator getInstance() {
        if (instance == null) {
            instance = new NavCompLocator(NavOneHomeFactory.getInstance());
        }
        return instance;
    }

    /** Forgets the configured locator. */
    public static synchronized void clear() {
        instance = null;
    }

    public IAppUtils getAppUtils() {
        return factory.getAppUtils();
    }

    public AppSelectionManager getAppSelectionManager() {
        return factory.getAppSelectionManager();
    }

    public ICommProxy getCommProxy() {
        return factory.getCommProxy();
    }

    public HostModelManager getHostModelManager() {
        return factory.getHostModelManager();
    }

    public INavDataStoreHelper getNavDataStoreHelper() {
        return factory.getNavDataStoreHelper();
    }

    public INavDataStoreHelper getNavDataStoreLegacyHelper() {
        return factory.getNavDataStoreLegacyHelper();
    }

    public NavNSpireDatabase getNavDataStoreService() {
        return factory.getNavDataStoreService();
    }

    public PropertyManager getPropertyManager() {
        return factory.getPropertyManager();
    }

    public ISupportedFilesService getSuportedFilesService() {
        return factory.getSuportedFilesService();
    }

    public File getDBDirFromDefault() {
        return factory.getDBDirFromDefault();
    }
}
