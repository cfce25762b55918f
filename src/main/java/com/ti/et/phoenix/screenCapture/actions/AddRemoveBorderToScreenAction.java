/*
 * Action that flips a boolean border state each time it fires and passes the new state to the
 * screen shot window's addRemoveBorder. The state also picks which of two action ids the ACAction
 * base holds, and setToggleState keeps the id and the state in step.
 */
package com.ti.et.phoenix.screenCapture.actions;

import com.ti.et.app.actions.view.ACAction;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class AddRemoveBorderToScreenAction extends ACAction {

	private static final long serialVersionUID = 1L;
	protected final static String ACTIONID_ADD_BORDER = "AddBorderToScreenCapture"; //$NON-NLS-1$
	protected final static String ACTIONID_REMOVE_BORDER = "RemoveBorderFromScreenCapture"; //$NON-NLS-1$
	protected ScreenShotWindow screenCaptureWnd;
	/**
	 * Starts true, which matches the add-border id passed to the base constructor.
	 */
	private boolean toggleState = true;

	/**
	 * Constructor
	 * 
	 * @param refMan
	 *            - IResourceManagement
	 * @param screenCaptureWnd
	 *            - ScreenShotWindow
	 */
	public AddRemoveBorderToScreenAction(IResourceManagement refMan, ScreenShotWindow screenCaptureWnd) {
		super(refMan, ACTIONID_ADD_BORDER, screenCaptureWnd.mMainFrame);
		this.screenCaptureWnd = screenCaptureWnd;
	}

	@Override
	public void action(ActionEvent e) {
		if (this.screenCaptureWnd != null) {
			// The state flips before the window is called: from the start, the first fire moves
			// true to false, switches the id to the remove-border one and calls
			// addRemoveBorder(false).
			setToggleState(!getToggleState());
			screenCaptureWnd.addRemoveBorder(getToggleState());
		}
	}

	@Override
	public void preAction() {
	}

	@Override
	public void postAction() {
	}

	public boolean getToggleState() {
		return toggleState;
	}

	public void setToggleState(boolean toggleState) {
		this.toggleState = toggleState;
		String actionID = this.toggleState ? ACTIONID_ADD_BORDER : ACTIONID_REMOVE_BORDER;
		setActionId(actionID);
	}

}
