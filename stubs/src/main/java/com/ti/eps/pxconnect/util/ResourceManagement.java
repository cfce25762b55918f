// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The explorer's texts, from the resource bundle com.ti.eps.pxconnect.resources.messages when
 * there is one; a key it lacks gives the default text.
 */
public class ResourceManagement {
    private static final ResourceManagement res = new ResourceManagement();
    private final ResourceBundle bundle;

    private ResourceManagement() {
        ResourceBundle b = null;
        try {
            b = ResourceBundle.getBundle("com.ti.eps.pxconnect.resources.messages");
        } catch (MissingResourceException e) {
            b = null;
        }
        bundle = b;
    }

    public static ResourceManagement getRes() {
        return res;
    }

    public String getString(String key, String defaultText) {
        if (bundle != null && key != null && bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        return defaultText;
    }
}
