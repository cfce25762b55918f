package com.ti.et.phoenix.twodeditor;

/**
 * Inserts a math template or a symbol into the 2D editor. The type is EV_MATH_FN_INPUT for
 * templates and EV_CHAR_INPUT for symbols; the native side reads the id from the field.
 */
public class MathTemplateEvent extends NativeEvent {

	protected final int id;

	/**
	 * eventType is not checked; pass EV_MATH_FN_INPUT or EV_CHAR_INPUT.
	 */
	public MathTemplateEvent(int id, int eventType) {
		super(allocN());
		this.id = id;
		setEventTypeN(eventType);
	}
}
