/*
 * Check box that reports setting changes to its page through a SettingListener attached as a
 * change listener, which can be detached and reattached.
 */
package com.ti.et.app.managehh.gui;

import com.ti.et.app.managehh.actions.SettingListener;

import javax.swing.JCheckBox;

public class ManageHHCheckBox extends JCheckBox {

    private static final long serialVersionUID = -5631550495078989632L;

    private final AbstractManageHHPage managePage;

    private SettingListener settingListener;

    public ManageHHCheckBox(AbstractManageHHPage managePage) {
        super();
        this.managePage = managePage;
    }

    /**
     * Must run before addListener or removeListener; each call replaces the stored listener, so
     * removeListener then detaches only the latest one.
     */
    public void createListener() {
        settingListener = new SettingListener(managePage);
        addListener();

    }

    public void addListener() {
        addChangeListener(settingListener);
    }

    public void removeListener() {
        removeChangeListener(settingListener);
    }

}
