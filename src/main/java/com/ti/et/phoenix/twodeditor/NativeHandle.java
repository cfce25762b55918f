package com.ti.et.phoenix.twodeditor;

/**
 * A Java object that wraps a native object of the 2D editor; the handle is the native pointer
 * (0 when none is attached).
 */
public interface NativeHandle {

	/**
	 * 0 means no native object is attached, so check it before passing it on.
	 */
	long getHandle();
}
