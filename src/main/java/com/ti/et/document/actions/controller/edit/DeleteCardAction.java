/*
 * Sends a fixed native command through ApplWrapper to the active window's execution context,
 * showing the wait cursor while it runs, and then asks the NspireActionManager to refresh the
 * previous and next page actions so their state matches the document after the command.
 */
package com.ti.et.document.actions.controller.edit;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.controller.NspireActionManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.event.ActionEvent;

public class DeleteCardAction extends NspireAbstractAction {

	private static final long serialVersionUID = -2796085015028874211L;

	/**
	 * Constructor
	 */
	public DeleteCardAction(ADocumentApplication app, String name) {
		super(app, name);
	} // DeleteCardAction()

	/**
	 * Processes the action event.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

        // The cursor is switched back only after DoCommand returns, so it stays busy for the
        // command's whole run.
        mApp.getParentApp().setWaitCursor();
        ApplWrapper.DoCommand(mWnd.getExecContext().getId(), 2003, 0);
        mApp.getParentApp().setDefaultCursor();

        ((NspireActionManager) mApp.getActionManager()).updatePrevNextPageActions();
	} // actionPerformed()

} // DeleteCardAction
