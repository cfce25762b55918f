/*
 * Runs the document settings action: for each node it creates a DocSettingsCommand that sends the
 * shared ISettings with a wait time from the property file. The settings are stored before
 * runMainThread is called. After each event it logs the median of the status's per-device times,
 * taken at index size/2 after sorting.
 */
package com.ti.et.app.managehh.utils;

import com.ti.education.utils.log.NspireLogLevel;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.ISettings;
import com.ti.et.education.commproxy.mhh.utils.AbstractDeviceManager;
import com.ti.et.education.commproxy.mhh.utils.ICommDeviceCmdRunnable;
import com.ti.et.education.commproxy.mhh.utils.ICommDeviceListener;
import com.ti.et.education.commproxy.mhh.utils.IMHHNodeID;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class DocSettingsDeviceManager extends AbstractDeviceManager {

    /**
     * The key is mhh.docsettings.waittime; the default is 5000 ms.
     */
    private static final String KEY_MHH_DOCSETTINGS_WAITTIME = "mhh.docsettings.waittime";
    private static final int MHH_DOCSETTINGS_WAITTIME = 5000;
    /**
     * Only configureProperties sets this; until it runs, commands are created with 0.
     */
    private int docSettingsWaitTime;
    private static final String COMMAND_ACTION_STRING = "DocSettings";
    /**
     * The same settings object is handed to the command for every node.
     */
    private final ISettings settings;

    public DocSettingsDeviceManager(ICommProxy commProxy, ICommDeviceListener listener,
            ISettings settings, File propertyFile) {
        super(commProxy, listener, propertyFile);
        this.settings = settings;
        runMainThread();
    }

    @Override
    protected ICommDeviceCmdRunnable getDeviceCommand(INodeID nodeId) {
        // Each call makes a new command, and its constructor adds the node to the working list.
        return new DocSettingsCommand(getDeviceManagerStatus(), nodeId, getCommproxy(), settings, docSettingsWaitTime);
    }

    @Override
    public void usbWavesProcess(IMHHNodeID nodeId) {
        // Not used.
    }

    @Override
    public void configureProperties() {
        docSettingsWaitTime = fileProperties.getInt(KEY_MHH_DOCSETTINGS_WAITTIME, MHH_DOCSETTINGS_WAITTIME, false);
    }

    protected String getCommandActionString() {
        return COMMAND_ACTION_STRING;
    }

    @Override
    protected void logPostEventHit() {
        super.logPostEventHit();
        List<Long> al = getDeviceManagerStatus().getMedianDevicesTimeListSinceNodeConnected();
        Collections.sort(al);
        // An empty list logs 0. Otherwise it logs the element at size/2, so [100,200,300,400] logs
        // 300.
        LOGGER.log(NspireLogLevel.SPACER, "|" + getCommandActionString() + "| Median  : "
                + (al.isEmpty() ? 0 : al.get(al.size() / 2)) + " miliseconds.");
    }

}
