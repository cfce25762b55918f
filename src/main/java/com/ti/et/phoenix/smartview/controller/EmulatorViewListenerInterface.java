package com.ti.et.phoenix.smartview.controller;

/**
 * Receives the changes of the Smart View layout.
 */
public interface EmulatorViewListenerInterface {

	/**
	 * ev carries the layout now in effect.
	 */
	void emulatorViewChanged(EmulatorViewChangedEvent ev);
}
