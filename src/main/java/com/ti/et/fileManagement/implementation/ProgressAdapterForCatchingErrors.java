/*
 * Wraps another progress observer, passing every call to it while recording what happened for the
 * caller to check afterward: whether any error was reported, whether cancellation was seen and
 * which files got a confirm answer of 0.
 */
package com.ti.et.fileManagement.implementation;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.IStatus;

import java.util.ArrayList;
import java.util.List;

class ProgressAdapterForCatchingErrors implements IProgressObserver{
	private boolean errorOccured = false;
	private boolean cancelOccured = false;
	private final List<IFile> listOfNonDeletableFiles = new ArrayList<IFile>();

	IProgressObserver originalPO = null;

	ProgressAdapterForCatchingErrors(IProgressObserver oriPO){
		originalPO = oriPO;
	}


	/**
	 * Cancellation is only recorded when this method is polled and sees it; a cancel that is never
	 * polled here leaves cancelOccured false.
	 */
	public boolean hasBeenCanceled() {
		boolean canceled = originalPO.hasBeenCanceled();
		if (canceled){
			cancelOccured=true;
		}
		return canceled;
	}

	public void setPercentage(int percent) {
		originalPO.setPercentage(percent);
	}

	public void setCurrentFile(IFile file){
		originalPO.setCurrentFile(file);
	}

	public void setOverallCompletionCount(int itemsDone, int totalItems){
		originalPO.setOverallCompletionCount(itemsDone, totalItems);
	}

	public void reportError(IFile file, IStatus status) {
		errorOccured = true;
		originalPO.reportError(file, status);
	}

	/**
	 * An answer of 0 adds the file to the non-deletable list and an answer of 3 marks a
	 * cancellation; other answers only pass through.
	 */
	public int confirm(IFile file){
		
		int result = originalPO.confirm(file);
		
		if(result == 0)
			listOfNonDeletableFiles.add(file);
		
		if(result == 3)	
			cancelOccured=true;
		
		return result;
	}
	
	boolean errorOccured(){
		return errorOccured;
	}

	boolean cancelOccured(){
		return cancelOccured;
	}

	/**
	 * Returns the live list rather than a copy, so later confirm calls keep adding to what the
	 * caller holds.
	 */
	List<IFile> getListOfNonDeletableFiles(){
		return listOfNonDeletableFiles;
	}
}
