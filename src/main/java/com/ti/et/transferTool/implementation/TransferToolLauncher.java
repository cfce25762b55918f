package com.ti.et.transferTool.implementation;

import com.ti.et.transferTool.items.IFileSendingToDeviceExclusionCriteria;

import java.io.File;
import java.util.List;

import javax.swing.JFrame;

/**
 * Opens the transfer tool from other parts of the program.
 */
public final class TransferToolLauncher {

	private TransferToolLauncher() {
	}

	/**
	 * Opens the transfer tool over parentFrame to install the given operating system files on the
	 * connected handhelds. A handheld gets a file unless one of the criteria excludes it.
	 */
	public static void launchTransferToolInstallOsMode(JFrame parentFrame, List<File> osFiles,
			List<? extends IFileSendingToDeviceExclusionCriteria> criteria) {
		// This uses the one shared tool, so the list it held, including files picked by the user,
		// is replaced.
		TransferTool.getInstance().launchInstallOsMode(parentFrame, osFiles, criteria);
	}
}
