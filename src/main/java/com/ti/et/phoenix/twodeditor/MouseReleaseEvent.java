package com.ti.et.phoenix.twodeditor;

/**
 * A mouse button released in the 2D editor. The type is the java.awt MouseEvent id; the native
 * side reads the position from the fields.
 */
public class MouseReleaseEvent extends NativeEvent {

	protected final int x;
	protected final int y;

	/**
	 * This works as a press does, but without a graphics context; modifiers and time stamp go to
	 * the native event.
	 */
	public MouseReleaseEvent(int type, int x, int y, int modifiers, int timeStamp) {
		super(allocN());
		this.x = x;
		this.y = y;
		setEventTypeN(type);
		setModifiersN(modifiers);
		setTimeStampN(timeStamp);
	}
}
