/*
 * When a one-shot timer fires, sends two events at the current pointer position, with the pair
 * chosen by the native mouse mode.
 */
package com.ti.et.phoenix.smartview.controller.pointer;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.EventClass;
import com.ti.et.phoenix.smartview.KeysHandling;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.logging.Logger;

/**
 * Sends a press and release at the pointer once the timer fires.
 *
 */
public class EmulatorGrabController extends EmulatorTimerGeneric {

	/** Logger. */
	private static final Logger LOG = Logger.getLogger(EmulatorGrabController.class
			.getName());

	/**
	 * Constructor.
	 * @param fKeysHandler
	 * @param fInitialDelay
	 * @param fDelay
	 */
	public EmulatorGrabController(KeysHandling fKeysHandler, int fInitialDelay,
			int fDelay) {
		super(fKeysHandler, fInitialDelay, fDelay);
		// fire only once
		this.mTimer.setRepeats(false);

	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// get current execution context
		long execContextID = Application.getINSTANCE().getDocumentApp().focusManager().getCurrentDocController()
				.getExecContext().getId();

		// A zero context id sends nothing, and since the timer does not repeat, no retry follows.
		if (execContextID != 0) {

			Point p = mKeysHandler.getMousePosition(execContextID);

			// Mouse mode 0 gets codes 616 then 617; any other mode gets 607 then 612, both at the
			// same coordinates and in that order.
			if (ApplWrapper.getCurrentMouseMode() == 0) {
				ApplWrapper.ProcessEvent(execContextID, new EventClass(
						616, p.x, p.y, 0,
						(int) System.currentTimeMillis()));
				ApplWrapper.ProcessEvent(execContextID, new EventClass(
						617, p.x, p.y, 0,
						(int) System.currentTimeMillis()));
			} else {
				ApplWrapper.ProcessEvent(execContextID, new EventClass(
						607, p.x, p.y,
						0, (int) System.currentTimeMillis()));
				ApplWrapper.ProcessEvent(execContextID, new EventClass(
						612, p.x, p.y,
						0, (int) System.currentTimeMillis()));
			}

			// Invalidation comes once, after both events of the pair are sent.
			ApplWrapper.InvalPointer(execContextID);
			
			LOG.finer("Activating grabbing mode");

		}
	}

}
