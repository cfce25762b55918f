package com.ti.et.phoenix.twodeditor;

/**
 * A mouse drag in the 2D editor. The type is the java.awt MouseEvent id; the native side reads the
 * position from the fields.
 */
public class MouseDragEvent extends NativeEvent {

	protected final int x;
	protected final int y;

	/**
	 * The type is passed on unchecked, and no modifiers are set for a drag.
	 */
	public MouseDragEvent(int type, int x, int y, int timeStamp) {
		super(allocN());
		this.x = x;
		this.y = y;
		setEventTypeN(type);
		setTimeStampN(timeStamp);
	}
}
