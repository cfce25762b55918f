/*
 * Declares an empty callback interface with no methods of its own.
 */
package com.ti.et.phoenix.jni;

public interface ICommonCodeCallBack {
}
