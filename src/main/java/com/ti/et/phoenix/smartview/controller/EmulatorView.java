package com.ti.et.phoenix.smartview.controller;

/**
 * The Smart View layout: the handheld alone, the keypad beside the screen, or the handheld beside
 * the screen.
 */
public class EmulatorView {

	/**
	 * These are three separate flags, and nothing here keeps them exclusive, so more than one can
	 * be true.
	 */
	private boolean handhelOnly;
	private boolean keypadSideScreen;
	private boolean hanheldSideScreen;

	public boolean isHandhelOnly() {
		return handhelOnly;
	}

	public void setHandhelOnly(boolean handhelOnly) {
		this.handhelOnly = handhelOnly;
	}

	public boolean isKeypadSideScreen() {
		return keypadSideScreen;
	}

	public void setKeypadSideScreen(boolean keypadSideScreen) {
		this.keypadSideScreen = keypadSideScreen;
	}

	public boolean isHanheldSideScreen() {
		return hanheldSideScreen;
	}

	public void setHanheldSideScreen(boolean hanheldSideScreen) {
		this.hanheldSideScreen = hanheldSideScreen;
	}
}
