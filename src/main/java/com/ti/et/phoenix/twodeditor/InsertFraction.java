package com.ti.et.phoenix.twodeditor;

/**
 * Asks the 2D editor to insert a fraction template at its cursor.
 */
public class InsertFraction extends NativeEvent {

	public static final int EV_INSERT_FRACTION = 2004;

	/**
	 * There are no fields: the type alone tells the native side what to insert.
	 */
	public InsertFraction() {
		super(allocN());
		setEventTypeN(EV_INSERT_FRACTION);
	}
}
