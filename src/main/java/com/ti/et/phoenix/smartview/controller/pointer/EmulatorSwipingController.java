package com.ti.et.phoenix.smartview.controller.pointer;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.EventClass;
import com.ti.et.phoenix.smartview.KeysHandling;
import com.ti.et.phoenix.smartview.SvgKeys.EmulatorKey;
import com.ti.et.phoenix.smartview.TINspireKey;
import com.ti.et.phoenix.smartview.controller.ACSVGButton;

import java.awt.Point;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.w3c.dom.events.MouseEvent;

/**
 * handling swipe buttons and mouse pointer bind to them.
 */
public class EmulatorSwipingController {
	
	/** logger. */
	private static final Logger LOG = Logger.getLogger(EmulatorSwipingController.class
			.getName());

	/** swiping indicator. */
	private boolean mSwiping;

	
	/** keys handler. */
	private final KeysHandling mKeysHandler;
	/** new mouse coordinates. */
	private Point mNewCoordinates;
	/** current mouse coordinates. */
	private Point mCurrentCoordinates;
	/** calculation for swiping. */
	private double speedFactor = 1; // calculation for swiping
	/** Touch area . */
	private final String[] touchpadArea = { 
			EmulatorKey.ID_PREFIX_TOUCHPAD.toString(),
			EmulatorKey.ID_PREFIX_LEFT.toString(), 
			EmulatorKey.ID_PREFIX_RIGHT.toString(),
			EmulatorKey.ID_PREFIX_UP.toString(), 
			EmulatorKey.ID_PREFIX_DOWN.toString(),
			EmulatorKey.ID_PREFIX_NSPIRE_KEY_CENTERCLICK_NONE_GRAB.toString(),
			EmulatorKey.ID_PREFIX_BORDER_TOUCHPAD.toString()
	};

	/**
	 * Constructor.
	 * @param fKeysHandler
	 */
	public EmulatorSwipingController(KeysHandling fKeysHandler) {
		mKeysHandler = fKeysHandler;
	}
	
	
	/**
	 * @return the mSwiping
	 */
	public boolean isSwiping() {
		return mSwiping;
	}

	/**
	 * Highlight touchpad.
	 */
	public void highlightTouchpadArea() {

		ACSVGButton b = null;
		for (String key : touchpadArea) {

			b = getButton(key);
			if (b != null) {
				b.highlightButton("ti_highlight_touch");
			}
		}
		
		LOG.log(Level.FINEST, "Highlighting touchpad area");

	}

	/**
	 * Update the pressed status of the button according to
	 * current touchpad state.
	 */
	public void updateActivateTouchpad() {

		ACSVGButton b = null;
		for (String key : touchpadArea) {

			b = getButton(key);
			if (b != null) {
				b.updateActivateButton("ti_highlight_touch");
			}
		}
		
		LOG.log(Level.FINEST, "Activate touchpad area");

	}
	
	/**
	 * Get the corresponding acButton.
	 * @param fButtonId
	 * @return button
	 */
	public ACSVGButton getButton(String fButtonId) {
		ACSVGButton button = null;
		TINspireKey key = mKeysHandler.findTINspireKey(fButtonId);
		if (key != null) {
			button = mKeysHandler.getButton(key);
		}
		return button;
	}

	/**
	 * Move virtual mouse by swiping.
	 *
	 * @param fExecContext
	 */
	public Point movePointer(long fExecContext) {

		int newXPositionPointer = 0;
		int newYPositionPointer = 0;

		// Distance is the Euclidean length of the last drag step, rounded down; for example a step
		// of (3, 4) gives 5, which keeps the factor at 1, while (6, 0) doubles it to a pointer
		// move of 12.
		int distance = (int) Math.sqrt(Math.pow(mCurrentCoordinates.x - mNewCoordinates.x, 2)
				+ Math.pow(mCurrentCoordinates.y - mNewCoordinates.y, 2));
		if (distance > 5) {
			speedFactor = 2;
		} else {
			speedFactor = 1;
		}
		newXPositionPointer = (int) ((mNewCoordinates.x - mCurrentCoordinates.x) * speedFactor);
		newYPositionPointer = (int) ((mNewCoordinates.y - mCurrentCoordinates.y) * speedFactor);

		Point p = mKeysHandler.getMousePosition(fExecContext);
		if (p != null) {
			p.x = (int) p.getX() + newXPositionPointer;
			p.y = (int) p.getY() + newYPositionPointer;
			// Only the lower edges are clamped to 0; there is no upper bound here.
			if (p.x < 0)
				p.x = 0;
			if (p.y < 0)
				p.y = 0;
			mKeysHandler.setMousePosition(fExecContext, p);
			// Logged only when the handler returns a position.
			LOG.log(Level.FINEST, "Moving pointer.   New position: " + p.toString());
		}

		return p;

	}

	/**
	 * Notify EventClass through application layer.
	 *
	 * @param fExecContext
	 * @param fEc
	 */
	public void notifyMovement(final long fExecContext, final EventClass fEc) {
		// ProcessEvent always runs on the Swing event thread; from other threads it is deferred,
		// while InvalPointer below runs at once on the calling thread.
		if (SwingUtilities.isEventDispatchThread()) {
			ApplWrapper.ProcessEvent(fExecContext, fEc);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					ApplWrapper.ProcessEvent(fExecContext, fEc);
				}
			});
		}
		ApplWrapper.InvalPointer(fExecContext);
		
		LOG.log(Level.FINEST, "Send event to common code: " + fEc.getWhat() );
	}


	/**
	 * Swipe pointer.
	 */
	public void swipePointer() {

		// get current execution context
		long execContextID = Application.getINSTANCE().getDocumentApp().focusManager().getCurrentDocController()
				.getExecContext().getId();
		
		Point p = movePointer(execContextID);
		if (p == null) {
			return;
		}
		
		EventClass ec = new EventClass(EventClass.EV_DRAG_MOVE, p.x,
						p.y, 0, (int) System.currentTimeMillis());

		notifyMovement(execContextID, ec);

	}
	
	/**
	 * handle pointer when swiping over specified areas (-> touchpad).
	 * @param fKey
	 * @param event
	 */
	public void handleSwipe(String fKey, MouseEvent event) {

		if (mKeysHandler.isSwipeKey(fKey)) {
			// Needs mCurrentCoordinates to be non-null, so stopSwiping must run before the first
			// swipe.
			mNewCoordinates = new Point(event.getScreenX(), event.getScreenY());

			// (0, 0) marks "no previous sample", as set by stopSwiping, so the first sample of a
			// swipe moves by zero instead of jumping.
			if (mCurrentCoordinates.equals(new Point(0, 0))) {
				mCurrentCoordinates = mNewCoordinates;
			}
			swipePointer();
			// The stored sample becomes the origin of the next step, so each movement is relative
			// to the previous event.
			mCurrentCoordinates = new Point(event.getScreenX(), event.getScreenY());
		}

	}
	

	/** highlight the specified key as mouse pointer moving.
	 * 
	 * @param fKey
	 * @param fEvent mouse event
	 */
	public void highlightSwipe(String fKey, MouseEvent fEvent) {
		if (mKeysHandler.isSwipeKey(fKey)) { // touch touchpad
			// deactivate the last highlighted button if it is outside the swipe area
			if (mKeysHandler
					.isNavPadKey(fKey)
					&& (mKeysHandler.getLastButtonHighlighted() != null)
					&& (!mKeysHandler.isSwipeKey(mKeysHandler
							.getLastButtonHighlighted().getKeyId()))) {
				// Leaving a nav pad key for a button outside the swipe area clears that button's
				// highlight.
				mKeysHandler.getLastButtonHighlighted().updateDeActivateButton();
			}

			highlightTouchpadArea();

			mSwiping = true;

		} else {
			mSwiping = false;
		}

	}

	/**
	 * Stop swiping and reset the current coordinates.
	 */
	public void stopSwiping() {
		mCurrentCoordinates = new Point(0, 0);
		mSwiping = false;


	}

}
