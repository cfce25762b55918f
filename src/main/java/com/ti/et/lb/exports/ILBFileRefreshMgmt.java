package com.ti.et.lb.exports;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.lb.gui.ILBUpdateListener;
import com.ti.et.myfilesws.controller.MyFilesRefreshMgmt.MyFilesRefreshEvent;

/**
 * Passes changes of lesson bundles between the lesson bundle windows and the rest of the
 * program.
 */
public interface ILBFileRefreshMgmt {

	/**
	 * Registers a listener for lesson bundle changes. Each lesson bundle window adds itself when
	 * it opens.
	 */
	public void addLBListener(ILBUpdateListener lbListener);

	/**
	 * Each lesson bundle window calls this when it closes, so a disposed window no longer hears of
	 * changes.
	 */
	public void removeLBListener(ILBUpdateListener lbListener);

	/**
	 * Tells the program that a lesson bundle window changed its bundle; every lesson bundle
	 * listener except excludeListener hears of it.
	 *
	 * @param action what happened, e.g. "ADD_FILE" or "REFRESH"
	 */
	public void sendEventFromLB(String action, ILessonBundleFile lfile, ILBUpdateListener excludeListener);

	/**
	 * Tells the lesson bundle windows that files were changed elsewhere in the program.
	 */
	public void fileUpdated(MyFilesRefreshEvent event, IFile[] files);
}
