package com.ti.et.phoenix.twodeditor;

/**
 * Tells the 2D editor that it got the keyboard focus (same id as FocusEvent.FOCUS_GAINED).
 */
public class GetFocusEvent extends NativeEvent {

	/**
	 * Kept equal to FocusEvent.FOCUS_GAINED (1004).
	 */
	public static final int EV_GET_FOCUS = 1004;

	public GetFocusEvent() {
		super(allocN());
		setEventTypeN(EV_GET_FOCUS);
	}
}
