package com.ti.et.myfilesws.controller;

/**
 * A pane of the My Files workspace that the file commands act on while it has the focus. Each
 * command has a "do" method that runs it and an "is...Enabled" method that says whether it can.
 */
public interface MyFilesMyContentPaneActionsInterface {

	/**
	 * PaneAction calls the do methods without checking the matching is...Enabled method, so each
	 * do method must cope when nothing can be done.
	 */
	public void doDelete();

	public boolean isDeleteEnabled();

	public void doOpenSelected();

	public boolean isOpenSelectedEnabled();

	public void doSendToConnectedHandhelds();

	public boolean isSendToConnectedHandheldsEnabled();

	public void doSaveSelectedToTT();

	public boolean isSaveSelectedToTTEnabled();
}
