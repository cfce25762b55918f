/*
 * Carries one key event's native key code, character, modifier bits and timestamp as ints. The
 * constructor sets them once and getters read them back, and the public constants give names to
 * key-code values.
 */
package com.ti.et.phoenix.twodeditor;

/**
 * Immutable holder for one key event: native key code, character, modifier bits and timestamp.
 */
public class J2DEditorKeyEventClass {

	private int keyCode;
	private int keyChar;
	private int modifiers;
	private int timestamp;
	// key codes
	public static final int SELECT_ALL = 1;
	/**
	 * DELETE (127) and INSERT (155) lie outside the run from 1 to 40, so the named codes do not
	 * form one contiguous range.
	 */
	public static final int COPY = 3;
	public static final int BACKSPACE = 8;
	public static final int INSERT_MATH_EXPR_BOX = 13;
	public static final int OPEN_FUNCTION_TABLE = 20;
	public static final int PASTE = 22;
	public static final int CUT = 24;
	public static final int REDO = 25;
	public static final int UNDO = 26;
	public static final int ESCAPE = 27;
	public static final int PAGE_UP = 33;
	public static final int PAGE_DOWN = 34;
	public static final int END = 35;
	public static final int HOME = 36;
	public static final int LEFT = 37;
	public static final int UP = 38;
	public static final int RIGHT = 39;
	public static final int DOWN = 40;
	public static final int INSERT = 155;
	public static final int DELETE = 127;

	/**
	 * The timestamp is stored as an int, unlike the long timestamp of NativeEvent, so a caller
	 * holding a long value has to narrow it first.
	 */
	public J2DEditorKeyEventClass(int keyCode, int keyChar, 
			int modifiers, int timeStamp) {
		this.keyCode = keyCode;
		this.keyChar = keyChar;
		this.modifiers = modifiers;
		this.timestamp = timeStamp;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public int getKeyChar() {
		return keyChar;
	}

	public int getModifiers() {
		return modifiers;
	}

	public int getTimestamp() {
		return timestamp;
	}
}
