package com.ti.et.nspirews.actions.controller;

import com.ti.et.nspirews.view.NspireFontToolBar;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.event.ActionEvent;

/**
 * Toggles subscript in the Notes font toolbar and pushes the new state to the emulator.
 */
public class SubscriptTextAction extends NspireAbstractAction {
	private static final long serialVersionUID = -1630867447145187680L;

	/** Keeps track of whether the subscript button is selected, so we can set/unset this style on the emulator */
	private int subscriptBtnSelected;
	
	public SubscriptTextAction(ADocumentApplication theApplication, String theKey) {
		super(theApplication, theKey);
	}

	public void actionPerformed(ActionEvent e) {
		// Returns without acting when the modal manager consumes the action.
		if (NspireModalManager.consumeAction()) {
			return;
		}

		NspireFontToolBar fontTB = ((NspirePerspective)mApp.getPerspective()).getFontToolBar();
		
		//Only act when the font toolbar is in Notes mode.
		if(fontTB.getEnableStatus() == NspireFontToolBar.EnableStatus.NOTES){
		   //Toggle the subscript button and remember the new state for the emulator.
			if(fontTB.getSubscriptButton().isSelected()){
				// The toggle reads the button, not the field, so a button state changed elsewhere
				// is followed. The field only holds the value last sent and is 0 before any press
				// in Notes mode.
				fontTB.getSubscriptButton().setSelected(false);
				// 0 and 1 are the off and on values passed to setTextFontFormatN; 5 there selects
				// the subscript format.
				subscriptBtnSelected = 0;
			}
			else{
				fontTB.getSubscriptButton().setSelected(true);
				subscriptBtnSelected = 1;
			}
			
			/* send change to emulator */
			ApplWrapper.setTextFontFormatN(5, subscriptBtnSelected);
		}
	}
}
