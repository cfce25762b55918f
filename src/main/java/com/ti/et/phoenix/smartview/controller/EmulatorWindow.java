package com.ti.et.phoenix.smartview.controller;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.ExecutionContext;

/**
 * The window of the handheld emulator (Smart View). Its card viewer shows the handheld screen.
 * While a document is shown there it runs in that document's execution context; the context the
 * window was created with stays available so it can be given back.
 */
public class EmulatorWindow extends DocController {

	private final ExecutionContext mEmulatorExecContext;

	public EmulatorWindow(NspireApplication app) {
		super(app, false);
		setName("emulator");
		// This is read right after the super constructor, so it is the context the window was
		// created with, before any document's context replaces it.
		mEmulatorExecContext = getExecContext();
	}

	/**
	 * @return the execution context the emulator window owns.
	 */
	public ExecutionContext getEmulatorExecContext() {
		return mEmulatorExecContext;
	}
}
