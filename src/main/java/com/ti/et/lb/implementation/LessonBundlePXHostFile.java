package com.ti.et.lb.implementation;

import com.ti.eps.pxconnect.app.PXHostFile;
import com.ti.et.lb.exports.ILessonBundleFile;

/**
 * A lesson bundle on the host as the handheld file explorer sees it.
 */
public class LessonBundlePXHostFile extends PXHostFile implements ILessonBundleFile {

	public LessonBundlePXHostFile(String path) {
		super(path);
	}

	/**
	 * A bundle shows its name without the ".tilb" ending.
	 */
	public String getDisplayName() {
		String name = getName();
		// "Fractions.tilb" shows as "Fractions". Other names, including ones ending in ".TILB",
		// are shown as they are.
		return name.endsWith(".tilb") ? name.substring(0, name.length() - ".tilb".length()) : name;
	}
}
