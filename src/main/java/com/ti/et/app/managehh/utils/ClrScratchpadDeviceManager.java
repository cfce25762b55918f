/*
 * Runs the clear-scratchpad action: for each node it creates a ClrScratchpadCommand carrying a
 * wait time read from the property file. After each event it logs the median of the status's
 * per-device times. The median is the element at index size/2 after sorting, and 0 for an empty
 * list.
 */
package com.ti.et.app.managehh.utils;

import com.ti.education.utils.log.NspireLogLevel;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.mhh.utils.AbstractDeviceManager;
import com.ti.et.education.commproxy.mhh.utils.ICommDeviceCmdRunnable;
import com.ti.et.education.commproxy.mhh.utils.ICommDeviceListener;
import com.ti.et.education.commproxy.mhh.utils.IMHHNodeID;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class ClrScratchpadDeviceManager extends AbstractDeviceManager {

    /**
     * The wait time is read under this key and falls back to MHH_CLRSPAD_WAITTIME when the
     * property gives no value.
     */
    private static final String KEY_MHH_CLRSPAD_WAITTIME = "mhh.clrspad.waittime";
    private static final int MHH_CLRSPAD_WAITTIME = 5000;
    /**
     * Only configureProperties sets this; commands created before it runs receive 0.
     */
    private int clrsPadWaitTime;
    private static final String COMMAND_ACTION_STRING = "ClearScratchpad";

    public ClrScratchpadDeviceManager(ICommProxy commProxy, ICommDeviceListener listener, File propertyFile) {
        super(commProxy, listener, propertyFile);
        //Start the main thread when the DeviceManager is created.
        runMainThread();
    }

    @Override
    protected ICommDeviceCmdRunnable getDeviceCommand(INodeID nodeId) {
        // Each call builds a new command, and that command's constructor adds the node to the
        // working list.
        return new ClrScratchpadCommand(getDeviceManagerStatus(), nodeId, getCommproxy(), clrsPadWaitTime);
    }

    @Override
    public void usbWavesProcess(IMHHNodeID nodeId) {
        // Not used.
    }

    @Override
    public void configureProperties() {
        // The third argument is passed to the base class property reader as false.
        clrsPadWaitTime = fileProperties.getInt(KEY_MHH_CLRSPAD_WAITTIME, MHH_CLRSPAD_WAITTIME, false);
    }

    protected String getCommandActionString() {
        return COMMAND_ACTION_STRING;
    }

    @Override
    protected void logPostEventHit() {
        super.logPostEventHit();
        List<Long> al = getDeviceManagerStatus().getMedianDevicesTimeListSinceNodeConnected();
        Collections.sort(al);
        // Uses the same index rule as getMedianTime(List), but inline.
        LOGGER.log(NspireLogLevel.SPACER, "|" + getCommandActionString() + "| Median  : " + getMedianTime(al) + " milliseconds.");
    }

    /**
     * Expects a sorted list and takes index size/2, which is the upper of the two middle values
     * for an even size. For example, [10,20,30,40] gives 30, [10,20,30] gives 20, and an empty
     * list gives 0.
     */
    public long getMedianTime(List<Long> al) {
        long medianTime = 0;
        if (!al.isEmpty()) {
            medianTime = al.get(al.size() / 2).longValue();
        }
        return medianTime;
    }

    public long getMedianTime() {
        long medianTime = 0;
        List<Long> al = getDeviceManagerStatus().getMedianDevicesTimeListSinceNodeConnected();
        // Sorts the list returned by the status before taking the middle element.
        Collections.sort(al);
        if (!al.isEmpty()) {
            medianTime = al.get(al.size() / 2);
        }
        return medianTime;
    }
}
