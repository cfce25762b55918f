package com.ti.et.phoenix.twodeditor;

/**
 * Asks the 2D editor to paste the clipboard at its cursor.
 */
public class PasteEvent extends NativeEvent {

	public static final int EV_PASTE = 2003;

	/**
	 * There are no fields: the content comes from the clipboard, not from the event.
	 */
	public PasteEvent() {
		super(allocN());
		setEventTypeN(EV_PASTE);
	}
}
