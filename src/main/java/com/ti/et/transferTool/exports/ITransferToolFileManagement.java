package com.ti.et.transferTool.exports;

import java.io.File;

/**
 * What the transfer tool needs to know about host files: which ones it may send and how their
 * folders are named to the user.
 */
public interface ITransferToolFileManagement {

	/**
	 * @return true when the file is a document type the handhelds accept
	 */
	public boolean isFileSupported(File file);

	/**
	 * @return true when the file (judged by its name) is a handheld operating system file
	 */
	public boolean isNSpireOSFile(String filepath);

	/**
	 * @return the name the user knows the folder by
	 */
	public String getFolderName(File file);
}
