package com.ti.et.phoenix.twodeditor;

/**
 * Tells the 2D editor that it lost the keyboard focus (same id as FocusEvent.FOCUS_LOST).
 */
public class LoseFocusEvent extends NativeEvent {

	/**
	 * Kept equal to FocusEvent.FOCUS_LOST (1005).
	 */
	public static final int EV_LOSE_FOCUS = 1005;

	public LoseFocusEvent() {
		super(allocN());
		setEventTypeN(EV_LOSE_FOCUS);
	}
}
