package com.ti.et.phoenix.twodeditor;

/**
 * A mouse button pressed in the 2D editor. The type is the java.awt MouseEvent id; the native side
 * reads the position and the graphics context from the fields.
 */
public class MousePressEvent extends NativeEvent {

	protected final int x;
	protected final int y;
	protected final long gc;

	/**
	 * Unlike a release, a press also hands the native side the graphics context, as a long field.
	 */
	public MousePressEvent(int type, int x, int y, int modifiers, int timeStamp, long gc) {
		super(allocN());
		this.x = x;
		this.y = y;
		this.gc = gc;
		setEventTypeN(type);
		setModifiersN(modifiers);
		setTimeStampN(timeStamp);
	}
}
