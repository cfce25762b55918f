/*
 * Builds an EnterPTTCommand for each node it handles. Every command gets the same test settings
 * and test ID given to the constructor, plus two wait times. configureProperties reads those wait
 * times from their keys, falling back to 5000 and 70000. The action is labelled EnterPTT.
 */
package com.ti.et.app.managehh.utils;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.IPressToTestSettings;
import com.ti.et.education.commproxy.mhh.utils.AbstractDeviceManager;
import com.ti.et.education.commproxy.mhh.utils.ICommDeviceCmdRunnable;
import com.ti.et.education.commproxy.mhh.utils.ICommDeviceListener;

import java.io.File;

/**
 * Self standing object to communicate with CommProxy API which uses mostly a multi-thread queued mode.
 */
public class EnterPTTDeviceManager extends AbstractDeviceManager {

	private static final String KEY_MHH_PTT_ENTER_WAITTIME = "mhh.ptt.enter.waittime";
    private static final int MHH_PTT_ENTER_WAITTIME = 5000;
    private static final String KEY_MHH_PTT_ENTER_REBOOT_WAITTIME = "mhh.ptt.enter.reboot.waittime";
    private static final int MHH_PTT_ENTER_REBOOT_WAITTIME = 70000;
    private static final String COMMAND_ACTION_STRING = "EnterPTT";
    private int pttEnterWaitTime;
	private int pttEnterRebootWaitTime;
    private final IPressToTestSettings pttSettings;
    private final int pttID;

    public EnterPTTDeviceManager(ICommProxy commProxy, ICommDeviceListener listener, IPressToTestSettings pttSettings,
			int pttID, File fileProps) {
        super(commProxy, listener, fileProps);
        this.pttSettings = pttSettings;
        this.pttID = pttID;
        // Started last, after pttSettings and pttID are assigned, since getDeviceCommand reads
        // them for every command it builds.
        runMainThread();
    }

    @Override
	protected ICommDeviceCmdRunnable getDeviceCommand(INodeID nodeID) {
        // The wait-time fields are read at each call, so a command carries whatever
        // configureProperties last stored. Until it has run, both hold 0.
        return new EnterPTTCommand(getDeviceManagerStatus(), nodeID, getCommproxy(), this.pttSettings, this.pttID,
        		this.pttEnterWaitTime, this.pttEnterRebootWaitTime);
    }

    @Override
	public void configureProperties() {
    	this.pttEnterWaitTime = fileProperties.getInt(KEY_MHH_PTT_ENTER_WAITTIME, MHH_PTT_ENTER_WAITTIME, false);
    	this.pttEnterRebootWaitTime = fileProperties.getInt(
    			KEY_MHH_PTT_ENTER_REBOOT_WAITTIME, MHH_PTT_ENTER_REBOOT_WAITTIME, false);
	}

	@Override
	protected String getCommandActionString() {
		return COMMAND_ACTION_STRING;
	}

}
