package com.ti.et.phoenix.jni.tibasic;

/**
 * Receives native dialog events, so that the break dialog shown after interrupting a TI-Basic program can be closed
 * once the program interruption is satisfied.
 *
 */
public interface INotifyNativeDialogEvent {
	/**
	 * Manages the closing process of the TI-Basic program
	 *
	 * @param programFinished to evaluates if TI-Basic program finished its execution
	 */
	void notifyNativeDialogEvent(boolean programFinished);
}
