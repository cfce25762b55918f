/*
 * Dismisses handheld popups, then moves the current document's card stack back one card and has
 * NspireActionManager refresh the previous and next page actions. It uses mWnd and mDoc as last
 * set by the inherited document callbacks.
 */
package com.ti.et.nspirews.actions.controller;

import com.ti.et.nspirews.controller.NspireActionManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.event.ActionEvent;

public class PrevPageAction extends NspireAbstractAction {
	private static final long serialVersionUID = 1L;
	
	public PrevPageAction(ADocumentApplication theApplication, String theKey) {
		super(theApplication, theKey);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		
		ApplWrapper.dismissPopupsInHandheld(mWnd.getExecContext().getId());
		
		// Without a card stack viewer, no card moves and the page actions are not refreshed.
		if (mDoc.getCardStackViewer() != null) {
			mDoc.getCardStackViewer().previousCard();
			((NspireActionManager)mApp.getActionManager()).updatePrevNextPageActions();
		}
		
	}
}
