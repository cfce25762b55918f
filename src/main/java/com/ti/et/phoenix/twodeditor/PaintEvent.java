package com.ti.et.phoenix.twodeditor;

/**
 * Asks the 2D editor to paint the given rectangle through the given native graphics context
 * (same id as java.awt.event.PaintEvent.PAINT). The native side reads the fields.
 */
public class PaintEvent extends NativeEvent {

	public static final int EV_PAINT = 800;

	/**
	 * The native side reads these as fields, so their names and types must stay; gc is the native
	 * context as a long.
	 */
	protected final long gc;
	protected final int x;
	protected final int y;
	protected final int width;
	protected final int height;

	/**
	 * Neither width nor height is checked; the rectangle goes over as given.
	 */
	public PaintEvent(long gc, int x, int y, int width, int height) {
		super(allocN());
		this.gc = gc;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		setEventTypeN(EV_PAINT);
	}
}
