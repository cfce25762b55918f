/*
 * Progress observer that ignores every report, never reports cancellation and answers every
 * confirm with 1, for callers that need an observer but show no progress.
 */
package com.ti.et.fileManagement.implementation;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.IStatus;

class NullProgressAdapter implements IProgressObserver{

	public boolean hasBeenCanceled() {
		return false;
	}

	public void setPercentage(int percent) {
	}
	
	public void setCurrentFile(IFile file){
	}

	public void setOverallCompletionCount(int itemsDone, int totalItems){
	}

	public void reportError(IFile cardFile, IStatus pxcStatus) {
	}

	public int confirm(IFile file){
		return 1;
	}

}
