package com.ti.et.lb.actions;

import java.io.File;

/**
 * Opening a lesson bundle file in the documents workspace.
 */
public final class OpenFileInWS1Action {

	private OpenFileInWS1Action() {
	}

	/**
	 * Opens a file of a lesson bundle.
	 */
	public interface LBOpenFileHandler {

		/**
		 * Given a host file of a lesson bundle to open in the documents workspace.
		 */
		public void doOpenProcessing(File aFile);
	}
}
