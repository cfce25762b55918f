package com.ti.et.lb.gui;

import com.ti.et.lb.exports.ILessonBundleFile;

/**
 * Told when a lesson bundle changes.
 */
public interface ILBUpdateListener {

	/**
	 * @param action "REFRESH", "DELETE_FILE", "ADD_FILE" ...
	 * @param file the bundle that changed; null when any bundle may have changed
	 */
	public void lbUpdated(String action, ILessonBundleFile file);

	/**
	 * @param oldName the path the bundle had
	 * @param file the bundle under its new name
	 */
	public void lbRenamed(String oldName, ILessonBundleFile file);
}
