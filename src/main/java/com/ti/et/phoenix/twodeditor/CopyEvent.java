package com.ti.et.phoenix.twodeditor;

/**
 * Asks the 2D editor to copy its selection to the clipboard.
 */
public class CopyEvent extends NativeEvent {

	/**
	 * The editor's own commands use ids from 2001 up, apart from the java.awt ids the other events
	 * reuse.
	 */
	public static final int EV_COPY = 2002;

	public CopyEvent() {
		super(allocN());
		setEventTypeN(EV_COPY);
	}
}
