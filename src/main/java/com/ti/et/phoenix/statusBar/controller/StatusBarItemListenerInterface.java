/*
 * The callback contract for status bar items: each method receives one kind of update event, and
 * implementers leave empty the ones they do not need, as the zoom item does.
 */
package com.ti.et.phoenix.statusBar.controller;

public interface StatusBarItemListenerInterface {

	public void statusBarPageProbItemUpdated(StatusBarPageProbItemUpdated sbpui);
	public void statusBarSettingsItemUpdated(StatusBarSettingsItemUpdated sbsiu);
	public void statusBarApplicationStateItemUpdated(StatusBarApplicationStateItemUpdated sbasiu);
	public void statusBarScaleItemUpdated(StatusBarScaleItemUpdated sbsiu);
	public void statusBarBoldItemUpdated(StatusBarBoldItemUpdated sbbiu);
	public void statusBarZoomItemUpdated(StatusBarZoomItemUpdated sbziu);
	public void statusBarAngleModeUpdated(StatusBarAngleModeUpdated sbamu);
}
