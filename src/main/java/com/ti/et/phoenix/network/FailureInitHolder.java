/*
 * Records the name and the throwable of a network component whose start failed, so listeners added
 * later can be told of it.
 */
package com.ti.et.phoenix.network;

class FailureInitHolder {
	
	private final Throwable cause;
	private final String className;

	public FailureInitHolder(final String className, final Throwable cause) {
		super();
		this.className = className;

		this.cause = cause;
	}

	
	public String getClassName() {
		return className;
	}

	
	public Throwable getCause() {
		return cause;
	}
	
	
	

}
