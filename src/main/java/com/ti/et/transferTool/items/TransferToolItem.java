package com.ti.et.transferTool.items;

import java.io.File;

/**
 * One host file in the transfer tool's list, waiting to be sent.
 */
public class TransferToolItem {

	private final File file;

	public TransferToolItem(File file) {
		// Null is rejected here so that getFile and toString never deal with null.
		if (file == null) {
			throw new IllegalArgumentException("A transfer tool item needs a file");
		}
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	/**
	 * Shown in the transfer tool's list.
	 */
	public String toString() {
		return file.getName();
	}
}
