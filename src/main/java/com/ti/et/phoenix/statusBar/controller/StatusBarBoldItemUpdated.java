package com.ti.et.phoenix.statusBar.controller;

/**
 * Boldness update event: the value is a factor where 1.0 is the normal boldness (100 percent).
 */
public class StatusBarBoldItemUpdated {

	private final double mBoldValue;

	public StatusBarBoldItemUpdated(double boldValue) {
		// For example, 1.5 stands for 150 percent.
		mBoldValue = boldValue;
	}

	public double getBoldValue() {
		return mBoldValue;
	}
}
