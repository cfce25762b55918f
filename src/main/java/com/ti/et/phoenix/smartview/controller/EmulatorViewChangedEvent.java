package com.ti.et.phoenix.smartview.controller;

/**
 * Tells that the Smart View layout changed.
 */
public class EmulatorViewChangedEvent {

	private final EmulatorView emulatorView;

	/**
	 * The event holds the given view itself, so later changes to that view show through.
	 */
	public EmulatorViewChangedEvent(EmulatorView emulatorView) {
		this.emulatorView = emulatorView;
	}

	public EmulatorView getEmulatorView() {
		return emulatorView;
	}
}
