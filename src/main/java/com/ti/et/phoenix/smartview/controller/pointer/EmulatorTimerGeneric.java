package com.ti.et.phoenix.smartview.controller.pointer;

import com.ti.et.phoenix.smartview.KeysHandling;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.Timer;

/**
 * Generic Emulator timer.
 *
 */
public class EmulatorTimerGeneric implements ActionListener {

	/** Logger. */
	private static final Logger LOG = Logger.getLogger(EmulatorTimerGeneric.class
			.getName());
	/** generic timer. */
	public Timer mTimer;
	/** reference to main-key handler. */
	public KeysHandling mKeysHandler;

	/**
	 * @param fKeysHandler
	 * @param fInitialDelay
	 * @param fDelay
	 */
	public EmulatorTimerGeneric(KeysHandling fKeysHandler, int fInitialDelay, int fDelay) {
		// The timer is created stopped; a subclass starts it when the first key event arrives.
		this.mTimer = new Timer(fDelay, this);
		// The initial delay applies only to the first firing after a start; later firings use
		// fDelay.
		mTimer.setInitialDelay(fInitialDelay);
		this.mKeysHandler = fKeysHandler;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// nothing to do
	}

	/**
	 * @return the mTimer
	 */
	public Timer getTimer() {
		return mTimer;
	}

	/**
	 * Stop timer.
	 */
	public void stopTimer() {
		// Both stop and start check the state first, so calling either one twice is harmless.
		if (mTimer.isRunning()) {
			mTimer.stop();
		} 
		
		LOG.finest("Stopping timer: " + this.toString());

	}

	/**
	 * Start timer.
	 */
	public void startTimer() {
		if (!mTimer.isRunning()) {
			mTimer.start();
		} 
		
		LOG.finest("Starting timer: " + this.toString());
	}

	/**
	 * indicates if this timer is still running.
	 *
	 * @return mTimer.isRunning()
	 */
	public boolean isTimerRunning() {
		return (mTimer.isRunning());
	}

}
