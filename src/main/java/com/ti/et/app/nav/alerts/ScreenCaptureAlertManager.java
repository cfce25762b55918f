/*
 * Shows screen-capture alerts one at a time from a static queue, tracking the one on screen in
 * currentAlert. Adding an alert enqueues it and at once swaps it onto the screen at the south-east
 * position, hiding the current alert first if it is still showing. On Mac, the screenshot window
 * is shown before each popup. All state is static and shared across callers.
 */
package com.ti.et.app.nav.alerts;

import com.jidesoft.alert.Alert;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;

import java.util.LinkedList;
import java.util.Queue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingConstants;

public class ScreenCaptureAlertManager {
	private static final Logger LOG = Logger.getLogger(ScreenCaptureAlertManager.class.getName());
	private static Queue<Alert> alerts = new LinkedList<Alert>();
	private static Alert currentAlert;
	private static int _displayLocation = SwingConstants.SOUTH_EAST;

	public static void addScreenCaptureAlert(Alert alert) {
		alerts.add(alert);
		startProcessingAlerts();
	}

	/**
	 * Every add is followed by a poll, so the queue is drained right away. For example, add A
	 * shows A; add B while A is showing hides A and shows B, leaving the queue empty again.
	 */
	private static void startProcessingAlerts() {
		LOG.log(Level.INFO, "Initial Size of Queue :" + alerts.size());
		if (currentAlert == null) {
			//Display first alert
			if (PlatformManagementFactory.isMac())
				ScreenShotWindow.getInstance().showWindow();
			currentAlert = alerts.poll();
			currentAlert.showPopup(_displayLocation);
		}
		else {
			if(currentAlert.isShowing() && alerts.peek() != null){
				if (PlatformManagementFactory.isMac())
					ScreenShotWindow.getInstance().showWindow();
				currentAlert.hidePopupImmediately();
				currentAlert = alerts.poll();
				currentAlert.showPopup(_displayLocation);
			}
			else {
				if (PlatformManagementFactory.isMac())
					ScreenShotWindow.getInstance().showWindow();
				currentAlert = null;
				currentAlert = alerts.poll();
				currentAlert.showPopup(_displayLocation);
			}
		}
		
	}
	
}
