/*
 * Maps the 0 to 100 progress of one sub-task onto a slice of the wrapped observer's range, so two
 * steps run one after the other can share one bar; every other call passes through unchanged.
 */
package com.ti.et.fileManagement.implementation;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.IStatus;

/** helper class  helps do one thing then another without obvious percent step toward completion */
class ProgressAdapterForSplitProgress implements IProgressObserver {
	
	IProgressObserver originalPO =null;
	int startPercentageRange =0;
	int endPercentageRange =0;
	
	ProgressAdapterForSplitProgress(IProgressObserver po, int startPercentage, int endPercentage){
		originalPO = po;
		startPercentageRange = startPercentage; 
		endPercentageRange = endPercentage;
	}
	
	public boolean hasBeenCanceled() {
		return originalPO.hasBeenCanceled();
	}

	public void setPercentage(int percent) {
		// Integer arithmetic, multiplying before dividing: for the range 40 to 80, 50 becomes
		// (40*50)/100+40 = 60, and 100 becomes 80.
		percent = (((endPercentageRange - startPercentageRange) * percent ) / 100)+startPercentageRange;
		originalPO.setPercentage(percent);
	}

	public void setCurrentFile(IFile file) {
		originalPO.setCurrentFile(file);
	}

	public void setOverallCompletionCount(int itemsDone, int totalItems) {
		originalPO.setOverallCompletionCount(itemsDone, totalItems);
	}

	public void reportError(IFile cardFile, IStatus pxcStatus) {
		originalPO.reportError(cardFile, pxcStatus);
	}

	public int confirm(IFile file) {
		return originalPO.confirm(file);
	}

}
