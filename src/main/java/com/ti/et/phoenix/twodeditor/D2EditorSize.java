package com.ti.et.phoenix.twodeditor;

import java.awt.Dimension;

/**
 * A size in pixels as the native 2D editor reports it (expression size, optimal widget size).
 * The native side builds it through the (int, int) constructor.
 */
public class D2EditorSize {

	private final int width;
	private final int height;

	/**
	 * The native side calls this constructor, so its parameters must stay (int, int).
	 */
	public D2EditorSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Each call gives a new Dimension, so callers may change it freely.
	 */
	public Dimension getSize() {
		return new Dimension(width, height);
	}
}
