package com.ti.et.phoenix.license;

/**
 * FunctionalInterface to allow passing a callback used by the license manager to close the main app, and to check if
 * the app is closing or is ready to close (canAppClose).
 * 
 */
@FunctionalInterface
public interface LicenseCloseCallback<T> {
	/**
	 * Returns the type T
	 * 
	 * @return result of the callback
	 */
	public T call();
}
