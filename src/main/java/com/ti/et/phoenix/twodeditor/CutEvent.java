package com.ti.et.phoenix.twodeditor;

/**
 * Asks the 2D editor to cut its selection to the clipboard.
 */
public class CutEvent extends NativeEvent {

	public static final int EV_CUT = 2001;

	/**
	 * The type is set after super, since it goes to the native event that allocN made.
	 */
	public CutEvent() {
		super(allocN());
		setEventTypeN(EV_CUT);
	}
}
