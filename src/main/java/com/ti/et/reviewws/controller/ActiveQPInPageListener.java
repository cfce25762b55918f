package com.ti.et.reviewws.controller;

/**
 * Told whether the page selected in the review workspace holds the question of the quick poll
 * being monitored.
 */
public interface ActiveQPInPageListener {

	/**
	 * Called once per page selection, on the thread that fires it.
	 */
	public void activeQPInPage(ActiveQPInPageEvent event);
}
