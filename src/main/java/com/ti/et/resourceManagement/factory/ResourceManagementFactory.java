package com.ti.et.resourceManagement.factory;

import java.util.HashMap;
import java.util.Map;

import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.resourceManagement.implementation.ResourceManagement;

/**
 * Hands out one resource manager for each bundle and icon folder pair.
 */
public final class ResourceManagementFactory {

    private static final Map<String, IResourceManagement> MANAGERS = new HashMap<String, IResourceManagement>();

    private ResourceManagementFactory() {
    }

    /**
     * @param bundleName the base name of the .properties bundle on the class path, e.g. "strings"
     * @param iconFolder the class path folder of the icons, e.g. "/appicons/"
     */
    public static synchronized IResourceManagement getResourceManagement(String bundleName, String iconFolder) {
        // The pair is joined with '|', e.g. "strings" and "/appicons/" give "strings|/appicons/".
        // Entries are dropped only by reloadResourceManagement.
        String key = bundleName + '|' + iconFolder;
        IResourceManagement manager = MANAGERS.get(key);
        if (manager == null) {
            manager = new ResourceManagement(bundleName, iconFolder);
            MANAGERS.put(key, manager);
        }
        return manager;
    }

    /**
     * Drops the manager of the pair and makes a new one, so that the bundle is read again for the
     * current default locale.
     */
    public static synchronized IResourceManagement reloadResourceManagement(String bundleName, String iconFolder) {
        // Callers still holding the old manager keep its old texts; only later lookups get the new
        // one.
        MANAGERS.remove(bundleName + '|' + iconFolder);
        return getResourceManagement(bundleName, iconFolder);
    }
}
