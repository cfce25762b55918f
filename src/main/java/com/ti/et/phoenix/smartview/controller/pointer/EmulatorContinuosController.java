/*
 * Steps the emulator pointer on each tick of a Swing timer while a nav pad key is held, speeding
 * up as ticks continue. The timer comes from EmulatorTimerGeneric and calls actionPerformed, which
 * passes the focused document's execution context and the current key id to handleTimer.
 * handleTimer sends one event for backspace keys and passes tab keys to the discrete controller.
 * For nav pad keys it moves the pointer by mSpeed, pushes the position to the viewer and the
 * native layer, and keeps the timer running; any other key stops it.
 */
package com.ti.et.phoenix.smartview.controller.pointer;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.view.TIDocumentDesktopViewer;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.EventClass;
import com.ti.et.phoenix.smartview.KeysHandling;
import com.ti.et.phoenix.smartview.SvgKeys.EmulatorKey;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Moves the pointer continuously while a nav pad key is held.
 */
public class EmulatorContinuosController extends EmulatorTimerGeneric {

	/** Logger. */
	private static final Logger LOG = Logger.getLogger(EmulatorContinuosController.class
			.getName());

	/** multiplier for speed. */
	public double mSpeed = 0d;

	/** Top Speed . */
	private static final int TOP_SPEED = 6;

	/** ACCELERATION of the pointer. */
	private static final double ACCELERATION = 2;

	/**
	 * @param fKeysHandler
	 * @param fInitialDelay
	 * @param fDelay
	 */
	public EmulatorContinuosController(KeysHandling fKeysHandler, int fInitialDelay,
			int fDelay) {
		super(fKeysHandler, fInitialDelay, fDelay);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Each tick reads the current key id again, so when the handler reports another key or
		// none, handleTimer takes its stop branch.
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
		// A zero context id means nothing is sent and the timer is left as it is.
		if (fExecContext != 0) {
			
			Point p = mKeysHandler.getMousePosition(fExecContext);

			// Backspace sends one event, code 128, the same code the discrete controller sends for
			// it. It returns before any timer start, so it never repeats here.
			if ((keyid != null)
					&& (keyid.startsWith(EmulatorKey.ID_PREFIX_BACKSPACE.toString()))) {
				ApplWrapper.ProcessEvent(fExecContext, new EventClass(
						128, 0, 0,
						0, (int) System.currentTimeMillis()));
				ApplWrapper.InvalPointer(fExecContext);
				return;
			}
			
			if ((keyid != null)
					&& (keyid.startsWith(EmulatorKey.ID_PREFIX_TAB_SHIFTTAB.toString()))) {
				// tab/shift tab is handled by the discrete timer
				EmulatorDiscreteController edc = mKeysHandler.getDiscreteTimer();
				if (edc != null) {
					edc.handleTimer(fExecContext, keyid);
				}
				
				return;
			}
			
			// Speed is computed before the timer is started below, so the first step of a press is
			// always 1 pixel, since the timer is still stopped.
			calculateSpeed();

			if ((keyid != null) && (mKeysHandler.isNavPadKey(keyid))) {

				if (keyid.startsWith(EmulatorKey.ID_PREFIX_RIGHT.toString())) {
					p.x = ((int) p.getX()) + ((int) mSpeed);
				} else if (keyid.startsWith(EmulatorKey.ID_PREFIX_LEFT.toString())) {
					p.x = ((int) p.getX()) - ((int) mSpeed);
				} else if (keyid.startsWith(EmulatorKey.ID_PREFIX_UP.toString())) {	
					p.y = ((int) p.getY()) - ((int) mSpeed);
				} else if (keyid.startsWith(EmulatorKey.ID_PREFIX_DOWN.toString())) {
					p.y = ((int) p.getY()) + ((int) mSpeed);
				}
				DocController docController = Application.getINSTANCE().getDocumentApp().focusManager()
						.getCurrentDocController();
				if (docController != null) {
					TIDocumentDesktopViewer viewer = docController.getCardViewer();
					if (viewer != null) {
						viewer.setMousePosition(p);
					}
				}
				ApplWrapper.ProcessEvent(fExecContext, new EventClass(
						102, (int) p.getX(),
						(int) p.getY(), 0, (int) System.currentTimeMillis()));
				ApplWrapper.InvalPointer(fExecContext);

				if (!mTimer.isRunning()) {
					mTimer.start();
				}
				
				LOG.log(Level.FINEST, "Moving continuos pointer x: " + (int) p.getX() + ", y: " + (int) p.getY());


			} else {
				// Stopping keeps mSpeed; it drops back to 1 on the next call made while the timer
				// is stopped.
				if (mTimer.isRunning()) {
					mTimer.stop();
				}
			}
		}
	}

	/**
	 * Accelerates the pointer while the timer keeps running,
	 * otherwise resets the speed.
	 */
	private void calculateSpeed() {
		
		if (mTimer.isRunning()) {

			double focusAdaptor = Application.getINSTANCE().getDocumentApp().focusManager().getCurrentDocController()
					.getDocumentMode().getScaleValue();
			// TOP_SPEED is scaled with the document's scale value
			if (mSpeed < TOP_SPEED * focusAdaptor) {
				// With scale 1.0, running ticks give 3, 5, 7 and then stay at 7, because 7 is not
				// below 6. The bound is checked before adding, so speed can pass TOP_SPEED times
				// the scale by up to ACCELERATION.
				mSpeed = mSpeed + ACCELERATION;
			}

		} else {
			mSpeed = 1;
		}
		
		LOG.log(Level.FINEST, "Calculating speed.   New speed: " + mSpeed);

	}




}
