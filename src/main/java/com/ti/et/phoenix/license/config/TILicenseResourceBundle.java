package com.ti.et.phoenix.license.config;

import java.util.ResourceBundle;

/**
 * The texts of the licence dialogs.
 */
public final class TILicenseResourceBundle {

    /**
     * Loaded when the class is first used. A missing bundle fails at that point.
     */
    public static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.ti.et.phoenix.license.config.license");

    private TILicenseResourceBundle() {
    }
}
