package com.ti.et.lb.gui;

import com.ti.et.lb.exports.ILessonBundleFile;

import java.io.File;

/**
 * A window that shows the files of one lesson bundle.
 */
public interface LBContainer {

	/**
	 * @return the bundle shown
	 */
	public ILessonBundleFile getBundle();

	/**
	 * @return the files the user selected, possibly none
	 */
	public File[] getSelectedFiles();

	/**
	 * @return true when files may not be added to or removed from the bundle
	 */
	public boolean isReadOnlyMode();

	/**
	 * Lists the bundle's files again.
	 */
	public void refresh();

	/**
	 * Tells the rest of the program that this window changed its bundle.
	 *
	 * @param action what happened, e.g. "ADD_FILE"
	 */
	public void notifyListeners(String action);
}
