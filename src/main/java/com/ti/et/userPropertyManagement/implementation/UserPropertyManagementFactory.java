package com.ti.et.userPropertyManagement.implementation;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Hands out one preferences store for each application folder and file name.
 */
public final class UserPropertyManagementFactory {

    private static final Map<String, IUserPropertyManagement> STORES = new HashMap<String, IUserPropertyManagement>();

    private UserPropertyManagementFactory() {
    }

    /**
     * @param appFolder the folder of the application under the user's home
     * @param fileName the name of the preferences file, without extension
     * @param defaults values to answer for keys the file does not set; may be null
     */
    public static synchronized IUserPropertyManagement getUserPropertyManagement(String appFolder, String fileName,
            Properties defaults) {
        // Both names make the key, e.g. "app|prefs"; the same pair always gets the same store.
        String key = appFolder + '|' + fileName;
        IUserPropertyManagement store = STORES.get(key);
        // Defaults count only when the store is first made; later calls get the existing store
        // whatever defaults they pass.
        if (store == null) {
            store = new UserPropertyManagement(appFolder, fileName, defaults);
            store.loadUserProperties();
            STORES.put(key, store);
        }
        return store;
    }

    /**
     * Writes the store's preferences and forgets it.
     */
    public static synchronized void removeUserPropertyManagement(String appFolder, String fileName, Properties defaults) {
        // Defaults are not used here. The store is written before it is forgotten, so the next get
        // reads it back from the file.
        IUserPropertyManagement store = STORES.remove(appFolder + '|' + fileName);
        if (store != null) {
            store.storeUserProperties();
        }
    }
}
