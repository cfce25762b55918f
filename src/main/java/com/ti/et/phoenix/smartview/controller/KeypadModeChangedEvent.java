package com.ti.et.phoenix.smartview.controller;

/**
 * Tells that the Smart View keypad type or faceplate color changed.
 */
public class KeypadModeChangedEvent {

	private final KeypadMode keypadMode;

	public KeypadModeChangedEvent(KeypadMode keypadMode) {
		// The event holds the given mode itself, so later changes to that mode show through.
		this.keypadMode = keypadMode;
	}

	public KeypadMode getKeypadMode() {
		return keypadMode;
	}
}
