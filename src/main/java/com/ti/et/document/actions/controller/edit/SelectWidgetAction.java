package com.ti.et.document.actions.controller.edit;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.EventClass;

import java.awt.event.ActionEvent;

/**
 * Sends an event to the execution context of the active window.
 */
public class SelectWidgetAction extends NspireAbstractAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public SelectWidgetAction(ADocumentApplication app, String name) {
		super(app, name);
	}

	/**
	 * Processes the action event.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (NspireModalManager.consumeAction()) {
			return;
		}
		// The timestamp is the low 32 bits of the current time in milliseconds, so it wraps and
		// can be negative.
		ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), new EventClass(702, 0, 128, 
                (int) System.currentTimeMillis()));
	} // actionPerformed(ActionEvent e)
}
