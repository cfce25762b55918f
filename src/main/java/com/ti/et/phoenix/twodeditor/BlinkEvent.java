package com.ti.et.phoenix.twodeditor;

/**
 * Toggles the caret of the 2D editor, drawing through the given native graphics context.
 * The native side reads the context from the gc field.
 */
public class BlinkEvent extends NativeEvent {

	public static final int EV_BLINK = 2000;

	/**
	 * The native side reads this field, so its name and type must stay as they are.
	 */
	protected final long gc;

	public BlinkEvent(long gc) {
		super(allocN());
		this.gc = gc;
		setEventTypeN(EV_BLINK);
	}
}
