/*
 * Builds an ExitPTTCommand for each node it handles. Each command gets the manager status, the
 * commproxy and two wait times read under the exit keys, with defaults of 5000 and 70000. No
 * settings or test ID are needed, and the action is labelled ExitPTT.
 */
package com.ti.et.app.managehh.utils;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.mhh.utils.AbstractDeviceManager;
import com.ti.et.education.commproxy.mhh.utils.ICommDeviceCmdRunnable;
import com.ti.et.education.commproxy.mhh.utils.ICommDeviceListener;

import java.io.File;

/**
 * Self standing object to communicate with CommProxy API which uses mostly a multi-thread queued mode.
 */
public class ExitPTTDeviceManager extends AbstractDeviceManager {

    private static final String KEY_MHH_PTT_EXIT_WAITTIME = "mhh.ptt.exit.waittime";
    private static final int MHH_PTT_EXIT_WAITTIME = 5000;
    private static final String KEY_MHH_PTT_EXIT_REBOOT_WAITTIME = "mhh.ptt.exit.reboot.waittime";
    private static final int MHH_PTT_EXIT_REBOOT_WAITTIME = 70000;
    private static final String COMMAND_ACTION_STRING = "ExitPTT";
    private int pttExitWaitTime;
	private int pttExitRebootWaitTime;

    public ExitPTTDeviceManager(ICommProxy commProxy, ICommDeviceListener listener, File fileProps) {
        super(commProxy, listener, fileProps);
        // Nothing is assigned here beyond what the superclass constructor keeps, so the main
        // thread starts right away.
        runMainThread();
    }

    @Override
	protected ICommDeviceCmdRunnable getDeviceCommand(INodeID nodeID) {
		// Reads the wait-time fields at each call. Until configureProperties has run, they hold 0.
		return new ExitPTTCommand(getDeviceManagerStatus(), nodeID, getCommproxy(), this.pttExitWaitTime,
				this.pttExitRebootWaitTime);
    }

    @Override
	public void configureProperties() {
    	this.pttExitWaitTime = fileProperties.getInt(KEY_MHH_PTT_EXIT_WAITTIME, MHH_PTT_EXIT_WAITTIME, false);
		this.pttExitRebootWaitTime = fileProperties.getInt(
				KEY_MHH_PTT_EXIT_REBOOT_WAITTIME, MHH_PTT_EXIT_REBOOT_WAITTIME, false);
	}

	@Override
	protected String getCommandActionString() {
		return COMMAND_ACTION_STRING;
	}
}
