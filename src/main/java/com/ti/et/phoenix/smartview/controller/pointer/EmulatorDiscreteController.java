/*
 * Turns a held key into a repeated discrete event: on each tick of a Swing timer from
 * EmulatorTimerGeneric it maps the key id to a fixed event code. actionPerformed gives handleTimer
 * the focused document's execution context and the current key id. handleTimer sends the event,
 * invalidates the pointer and keeps the timer running, and stops the timer once the key id is null
 * or not a repeat key. The continuous controller also calls handleTimer directly for tab keys.
 */
package com.ti.et.phoenix.smartview.controller.pointer;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.EventClass;
import com.ti.et.phoenix.smartview.KeysHandling;
import com.ti.et.phoenix.smartview.SvgKeys.EmulatorKey;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * handling Emulator pointer movement for the discrete timer.
 */
public class EmulatorDiscreteController extends EmulatorTimerGeneric {

	/** Logger. */
	private static final Logger LOG = Logger.getLogger(EmulatorDiscreteController.class
			.getName());

	/**
	 * Constructor.
	 * 
	 * @param fKeysHandler
	 * @param fInitialDelay
	 * @param fDelay
	 */
	public EmulatorDiscreteController(KeysHandling fKeysHandler, int fInitialDelay,
			int fDelay) {
		super(fKeysHandler, fInitialDelay, fDelay);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent fE) {

		handleTimer(Application.getINSTANCE().getDocumentApp().focusManager()
				.getCurrentDocController().getExecContext()
				.getId(), mKeysHandler.getCurrentKeyId());

	}

	/**
	 * Intermediate method for timer triggered by a pressed arrow key.
	 * 
	 * @param fExecContext
	 * @param keyid
	 */
	public void handleTimer(long fExecContext, String keyid) {
		if (fExecContext != 0) {

			if ((keyid != null) && (mKeysHandler.isRepeatKey(keyid))) {
				List<Integer> evs = new ArrayList<Integer>();

				// Prefixes are tested in order and the first match wins, so at most one code is
				// added. A repeat key that matches none leaves the list empty, sends nothing, yet
				// still starts the timer.
				if (keyid.startsWith(EmulatorKey.ID_PREFIX_RIGHT.toString())) {
					evs.add(125);
				} else if (keyid.startsWith(EmulatorKey.ID_PREFIX_LEFT.toString())) {
					evs.add(124);
				} else if (keyid.startsWith(EmulatorKey.ID_PREFIX_UP.toString())) {
					evs.add(126);
				} else if (keyid.startsWith(EmulatorKey.ID_PREFIX_DOWN.toString())) {
					evs.add(127);
				} else if (keyid.startsWith(EmulatorKey.ID_PREFIX_BACKSPACE.toString())) {
					evs.add(128);
				} else if (keyid.startsWith(EmulatorKey.ID_PREFIX_NSPIRE_KEY_PUNCTUATIONPOPUP
						.toString())) {
					evs.add(708);
				} else if (keyid.startsWith(EmulatorKey.ID_PREFIX_PIPOPUP.toString())) {
					evs.add(709);
				} else if (keyid.startsWith(EmulatorKey.ID_PREFIX_FLAGPOPUP.toString())) {
					evs.add(131);
				} else if (keyid.startsWith(EmulatorKey.ID_PREFIX_EQUAL.toString())) {
					evs.add(707);
				} else if (keyid.startsWith(EmulatorKey.ID_PREFIX_TRIGPOPUP.toString())) {
					evs.add(706);
				} else if (keyid.startsWith(EmulatorKey.ID_PREFIX_RETURN.toString())) {
					evs.add(167);
				} else if (keyid.startsWith(EmulatorKey.ID_PREFIX_TAB_SHIFTTAB.toString())) {

					evs.add(123);

				}
				int k = 0;
				// Flag 32 is set only when the timer is already running and only for nav pad keys,
				// so the first event of a press carries no flags and later ticks carry 32.
				if ((mTimer.isRunning()) && (mKeysHandler.isNavPadKey(keyid))) {
					k = k | 32;
				}
				for (int i : evs) {
					ApplWrapper.ProcessEvent(fExecContext, new EventClass(i, 0, k,
							(int) System.currentTimeMillis()));
				}
				ApplWrapper.InvalPointer(fExecContext);
				if (!mTimer.isRunning()) {
					mTimer.start();
				}
				
				LOG.finest("Moving discrete pointer.   Arrow: " + keyid);
			} else if (mTimer.isRunning()) { // stop timer
				mTimer.stop();
			}
		}
	}

}
