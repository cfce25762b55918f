/*
 * Runs a native command on the active document only when ApplWrapper reports it available for the
 * window's execution context, then clears the card stack tree selection if that viewer exists, and
 * always hands keyboard focus back to the card viewer.
 */
package com.ti.et.document.actions.controller.edit;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.event.ActionEvent;

public class DeleteWidgetAction extends NspireAbstractAction {

	private static final long serialVersionUID = -1630867447145187680L;

	/**
	 * Constructor
	 */
	public DeleteWidgetAction(ADocumentApplication app, String name) {
		super(app, name);
	} // DeleteWidgetAction()

	/**
	 * Processes the action event.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// IsCommandAvailable returns an int: any nonzero value lets the command run, while zero
		// skips both the command and the selection reset.
		if (0 != (ApplWrapper.IsCommandAvailable(mWnd.getExecContext().getId(), 2006, 0,
		        mDoc))) {
			DoCommand(2006, 0);
			// clear the selection in the card stack viewer
			if (mDoc.getCardStackViewer() != null) {
				// A null path clears the tree selection; the null check skips this when no card
				// stack viewer exists.
				mDoc.getCardStackViewer().getCardStackTree().setSelectionPath(null);
			}
		}
		// Runs even when the command was unavailable, so focus returns to the card viewer in both
		// cases.
		mDoc.getCardViewer().requestFocusInWindow();
	} // actionPerformed(ActionEvent e)

} // DeleteWidgetAction
