package com.ti.et.phoenix.smartview.controller;

/**
 * Receives the changes of the Smart View keypad type and faceplate color.
 */
public interface KeypadModeListenerInterface {

	/**
	 * ke carries the new type and color together.
	 */
	void keypadModeChanged(KeypadModeChangedEvent ke);
}
