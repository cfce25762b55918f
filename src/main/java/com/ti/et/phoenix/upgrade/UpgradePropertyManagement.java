/*
 * Adapts the upgrade library's PropertiesHandler to the application's user property manager, so
 * each get or set is forwarded to it and nothing is stored in this class.
 */
package com.ti.et.phoenix.upgrade;

import com.ti.et.phoenix.app.Application;
import com.ti.et.utils.upgrade.util.PropertiesHandler;

/**
 * {@link PropertiesHandler} that redirects calls to the application's
 * user property manager.
 */
public class UpgradePropertyManagement implements PropertiesHandler{  
    
    public String getProperty(String property) {
        return Application.getINSTANCE().getUserPropertyManager().
                getUserProperty(property);
    }
    public void setProperty(String key, String value) {
        Application.getINSTANCE().getUserPropertyManager().
                setUserProperty(key, value);
    }   
}
