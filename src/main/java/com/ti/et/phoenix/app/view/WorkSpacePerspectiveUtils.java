/*
 * Maps the main frame's current perspective key to a workspace number: "nspire" gives 2, and
 * "myfiles" or any other key gives 1.
 */
package com.ti.et.phoenix.app.view;

import com.ti.et.phoenix.app.Application;

public class WorkSpacePerspectiveUtils {
	
	private static final int MYFILES_WORKSPACE = 1;
	private static final int NSPIRE_WORKSPACE = 2;

	public static int getCurrentWorkSpace() {
		// Any unrecognised perspective key falls through to this default.
		int retValue = MYFILES_WORKSPACE;
		String currentPerspectiveKey = Application.getINSTANCE().getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey();
		if(currentPerspectiveKey.equals("myfiles")) {
			retValue = MYFILES_WORKSPACE;
		} else if(currentPerspectiveKey.equals("nspire")) {
			retValue = NSPIRE_WORKSPACE;
		} 
		return retValue;
	}
}
