package com.ti.et.phoenix.statusBar.controller;

/**
 * Event that carries the application's progress, as a text and a percentage, to the status bar.
 */
public class StatusBarApplicationStateItemUpdated {

	private final String mTextProgressStatus;
	private final int mIntProgressStatus;

	/**
	 * @param textProgressStatus what the application is doing
	 * @param intProgressStatus how far it is, from 0 to 100
	 */
	public StatusBarApplicationStateItemUpdated(String textProgressStatus, int intProgressStatus) {
		mTextProgressStatus = textProgressStatus;
		// The range is not checked, so values outside 0 to 100 are kept as given.
		mIntProgressStatus = intProgressStatus;
	}

	public String getTextProgressStatus() {
		return mTextProgressStatus;
	}

	public int getIntProgressStatus() {
		return mIntProgressStatus;
	}
}
