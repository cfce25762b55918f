package com.ti.et.transferTool.exports;

import java.io.File;

/**
 * Told each time the transfer tool has sent a file to the connected handhelds.
 */
public interface ITransferToolSendFileListener {

	/**
	 * @param sourceFile the file that was sent
	 * @param sourceFolder the name of the folder the file was taken from
	 * @param destinationFolder the folder on the handhelds the file was put in ("" for the top
	 *            folder)
	 */
	public void fileSend(File sourceFile, String sourceFolder, String destinationFolder);
}
