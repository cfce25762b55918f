package com.ti.et.classws.utils;

/**
 * Checks made before a class begins.
 */
public interface IClassUtilities {

	/**
	 * @return true when this computer has a network the handhelds can reach it through
	 */
	public boolean isNetworkAvailable();

	/**
	 * @return the base message key of the "no network" error; ".title" and ".text" are appended
	 */
	public String getNoNetworkAvailableResorceKey();
}
