/*
 * Polls on Windows, through JNA's User32 bindings, whether the foreground window belongs to a
 * given process ID, and reports changes to the exam toolbar and TestModeLogger. The static
 * startMonitoring and stopMonitoring methods manage one shared instance under the class lock.
 * start launches a thread that checks every 500 ms until stop clears the volatile monitoring flag.
 */
package com.ti.et.phoenix.exammode.controller;

import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.ptr.IntByReference;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.nspirews.view.ToolBarExamMode;
import com.ti.et.phoenix.app.Application;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class FocusMonitor {
	private static final Logger LOG = Logger.getLogger(FocusMonitor.class.getName());
	private static final int DELAY = 500;

	public static FocusMonitor instance = null;
	private volatile boolean monitoring;
	private Thread monitorThread;
	private final int parentProcessID;
	private boolean hasFocus = true;
	protected static IResourceManagement resourceManagment = Application.getINSTANCE().getResourceManager();

	private FocusMonitor(int programPID) {
		// Creating the monitor needs the main frame's "nspire" perspective, because the
		// constructor recolors its exam toolbar right away.
		parentProcessID = programPID;
		//  Setting the barMode to ready
		changeExamToolbarColor(ToolBarExamMode.GREEN_COLOR);
	}

	private void start() {
		monitoring = true;

		monitorThread = new Thread(() -> {
			do {
				try {
					int fwpid = getFWPID();
					// Acts only on transitions, so a focus loss is logged once rather than on
					// every poll.
					if (hasFocus && parentProcessID != fwpid) {
						hasFocus = false;
						//  Setting the barMode to Warning
						changeExamToolbarColor(ToolBarExamMode.RED_COLOR);

						TestModeLogger.getInstance().log(TestModeLogger.SHOW_WARNING_ICON, resourceManagment.lookupMessage("manageHH.examMode.log.deactivated"));

					} else if (!hasFocus && parentProcessID == fwpid) {
						// Regaining focus only logs; the toolbar color is not changed back here.
						hasFocus = true;
						TestModeLogger.getInstance().log(resourceManagment.lookupMessage("manageHH.examMode.log.activated"));
					}
					Thread.sleep(DELAY);
				} catch (Exception e) {
					LOG.log(Level.WARNING, "Unable to monitor the app");
				}
			} while (monitoring);

			LOG.log(Level.INFO, "FocusMonitor Thread stop");
		});
		monitorThread.start();
	}

	/**
	 * Returns the ID of the process that owns the current foreground window, for comparison with
	 * parentProcessID.
	 */
	private int getFWPID() {
		WinDef.HWND hwnd = User32.INSTANCE.GetForegroundWindow();
		IntByReference pid = new IntByReference();
		User32.INSTANCE.GetWindowThreadProcessId(hwnd, pid);
		return pid.getValue();
	}

	/**
	 * The thread is not interrupted; it ends after its current iteration, up to about 500 ms
	 * later.
	 */
	private void stop() {
		monitoring = false;
		monitorThread = null;
	}

	/**
	 * A second start while one is running is ignored, so a different programPID passed then has no
	 * effect.
	 */
	public static void startMonitoring(int programPID) {
		synchronized (FocusMonitor.class) {
			if (instance == null) {
				instance = new FocusMonitor(programPID);
				instance.start();
			} else {
				LOG.log(Level.WARNING, "Monitor is already started");
			}
		}
	}

	public static void stopMonitoring() {
		synchronized (FocusMonitor.class) {
			if (instance == null) {
				LOG.log(Level.WARNING, "Monitor is already stopped");
			} else {
				instance.stop();
				instance = null;
			}
		}
	}

	private void changeExamToolbarColor(String color) {
		NspirePerspective nPersp = (NspirePerspective)Application.getINSTANCE().getMainFrame().getPerspectiveManager().getPerspective("nspire");
		ToolBarExamMode toolBar = (ToolBarExamMode)nPersp.getToolBarExamMode();
		toolBar.changeColorBar(color);
	}
}
