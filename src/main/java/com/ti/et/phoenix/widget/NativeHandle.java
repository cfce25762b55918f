package com.ti.et.phoenix.widget;

/**
 * A Java object that wraps a native object; the handle is the native pointer (0 when none is attached).
 */
public interface NativeHandle {

    /**
     * 0 means no native object is attached, so check it before use.
     */
    long getHandle();
}
