package com.ti.et.lb.exports;

/**
 * A lesson bundle: a folder of files kept together under one name ending in ".tilb".
 */
public interface ILessonBundleFile {

	/**
	 * @return the path of the bundle on its device
	 */
	public String getFullPath();

	/**
	 * @return the name shown to the user
	 */
	public String getDisplayName();
}
