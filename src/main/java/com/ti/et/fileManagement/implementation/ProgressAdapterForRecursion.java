/*
 * Wraps an observer for a recursive operation whose total file count is known up front, passing
 * calls through while replacing each level's completion counts with one running count and
 * remembering a yes-to-all answer from confirm.
 */
package com.ti.et.fileManagement.implementation;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.IStatus;

/* package */ class ProgressAdapterForRecursion  implements IProgressObserver{

	private int totalFiles =0;
	private int lastItemsDoneValue = 0;
	
	private IProgressObserver originalPO = null;
	
	private boolean yesToAll = false;

	ProgressAdapterForRecursion(int total, IProgressObserver oriPO){
		totalFiles = total;
		originalPO = oriPO;
	}


	public boolean hasBeenCanceled() {
		return originalPO.hasBeenCanceled();
	}

	public void setPercentage(int percent) {
		originalPO.setPercentage(percent);
	}

	public void setCurrentFile(IFile file) {
		originalPO.setCurrentFile(file);
	}

	/**
	 * Both arguments are ignored: each call counts one more item, so three calls with a total of
	 * 10 report 1/10, 2/10 and 3/10.
	 */
	public void setOverallCompletionCount(int itemsDone, int totalItems) {
		lastItemsDoneValue++;
		originalPO.setOverallCompletionCount(lastItemsDoneValue, totalFiles);
	}

	public void reportError(IFile cardFile, IStatus pxcStatus) {
		originalPO.reportError(cardFile, pxcStatus);
	}
	
	/**
	 * Once the observer answers 2, later files get 2 without the observer being asked.
	 */
	public int confirm(IFile file){
		
		if(yesToAll) 
			return 2;
		
		int result = originalPO.confirm(file);
		
		if(result == 2)	
			yesToAll=true;
		
		return result;
	}


}
