package com.ti.et.phoenix.twodeditor;

/**
 * One typed key for the 2D editor (same id as KeyEvent.KEY_TYPED). The native side reads the
 * key code and character from the fields; modifiers and time stamp go to the native event.
 */
public class KeyTypedEvent extends NativeEvent {

	public static final int EV_KEY_TYPED = 400;

	/**
	 * The native side reads keyCode and keyChar by field, so their names and int types must stay.
	 */
	protected final int keyCode;
	protected final int keyChar;

	public KeyTypedEvent(J2DEditorKeyEventClass key) {
		super(allocN());
		this.keyCode = key.getKeyCode();
		this.keyChar = key.getKeyChar();
		// Type, modifiers and time stamp go to the native event, not to fields.
		setEventTypeN(EV_KEY_TYPED);
		setModifiersN(key.getModifiers());
		setTimeStampN(key.getTimestamp());
	}
}
