package com.ti.et.fileManagement.implementation;

import com.ti.et.fileManagement.exports.IStatus;

/**
 * A status holding an error message; no message means no error.
 */
public class Status implements IStatus {

	String error = null;

	/**
	 * A null message yields a status with no error.
	 */
	public Status(String s){
		setError(s);
	}

	public void setError(String s){
		error = s;
	}

	public boolean errorOccured() {
		return error!=null;
	}

	public String getError() {
		return error;
	}

}
