package com.ti.et.phoenix.smartview.controller;

/**
 * The keypad shown in Smart View: its type and its faceplate color (1 dark, 2 light, 3 outline).
 */
public class KeypadMode {

	/** Faceplate color names, in color order: index 0 is color 1. */
	public static final String[] COLOR_TYPES = { "Dark", "Light", "Outline" };

	/**
	 * The default 0 is outside 1 to 3. A color's name is COLOR_TYPES[color - 1].
	 */
	private int color;
	private int type;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
