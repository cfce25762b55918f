package com.ti.et.lb.exports;

import java.io.File;

import javax.swing.ImageIcon;

/**
 * Localised texts and icons for the lesson bundle windows, and the folder their "Add" dialog
 * opens in.
 */
public interface ILBResourceManagement {

	public String getFormattedString(String key, Object[] args);

	public String lookupMessage(String key);

	public ImageIcon createImageIcon(String resourceId);

	/**
	 * The folder the "Add" dialog opens in. After each approved choice, the window stores the
	 * folder it ended in through setAddFileStartingPath.
	 */
	public File getAddFileDialogStartingPath();

	public void setAddFileStartingPath(File path);
}
