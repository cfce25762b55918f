/*
 * Device manager with no behaviour of its own: it passes its arguments to AbstractDeviceManager,
 * starts the main thread, and configureProperties does nothing.
 */
package com.ti.et.app.managehh.utils;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.mhh.utils.AbstractDeviceManager;
import com.ti.et.education.commproxy.mhh.utils.ICommDeviceListener;

import java.io.File;

/**
 * DeviceManager empty to be used as default/placeholder.
 *
 */
public class DummyDeviceManager extends AbstractDeviceManager {

    public DummyDeviceManager(ICommProxy commProxy, ICommDeviceListener listener, File propertyFile) {
        super(commProxy, listener, propertyFile);
        runMainThread();
    }

    @Override
    public void configureProperties() {
        // Do nothing
    }

}
