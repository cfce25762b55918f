package com.ti.et.phoenix.publisher.model;

/**
 * This class is used to track the document desktop view type.
 * The two views are:
 * - Page view
 * - Publish view
 *
 */
public class DocumentDesktopView {
	/**
	 * Values for currentDocDesktopView.
	 */
	public static final int PAGE_VIEW = 0;
	public static final int PUBLISH_VIEW = 1;
	/**
	 * These sizes share the same int space as the view constants, but the shown code never reads
	 * them.
	 */
	public static final int HH_INTENDED_SIZE = 3;
	public static final int COMPUTER_INTENDED_SIZE = 4;
	
	/**
	 * A new document starts in page view.
	 */
	public int currentDocDesktopView = PAGE_VIEW;
	
	
	public int getCurrentDocDesktopView() {
		return currentDocDesktopView;
	}
	public void setCurrentDocDesktopView(int currentDocDesktopView) {
		this.currentDocDesktopView = currentDocDesktopView;
	}
}
