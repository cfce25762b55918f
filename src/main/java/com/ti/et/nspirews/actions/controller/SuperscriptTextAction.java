package com.ti.et.nspirews.actions.controller;

import com.ti.et.nspirews.view.NspireFontToolBar;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.event.ActionEvent;

/**
 * Toggles superscript in the Notes font toolbar and pushes the new state to the emulator.
 */
public class SuperscriptTextAction extends NspireAbstractAction {
	private static final long serialVersionUID = -1630867447145187680L;

	/** Keeps track of whether the superscript button is selected, so we can set/unset this style on the emulator */
	private int superscriptBtnSelected;
	
	public SuperscriptTextAction(ADocumentApplication theApplication, String theKey) {
		super(theApplication, theKey);
	}

	public void actionPerformed(ActionEvent e) {
		// Returns without acting when the modal manager consumes the action.
		if (NspireModalManager.consumeAction()) {
			return;
		}

		// The cast throws ClassCastException if the application's perspective is not an
		// NspirePerspective.
		NspireFontToolBar fontTB = ((NspirePerspective)mApp.getPerspective()).getFontToolBar();
		
		//Only act when the font toolbar is in Notes mode.
		if(fontTB.getEnableStatus() == NspireFontToolBar.EnableStatus.NOTES){
		   //Toggle the superscript button and remember the new state for the emulator.
			if(fontTB.getSuperscriptButton().isSelected()){
				// The toggle reads the button, not the field, so a button state changed elsewhere
				// is followed. The field only holds the value last sent and is 0 before any press
				// in Notes mode.
				fontTB.getSuperscriptButton().setSelected(false);
				// 0 and 1 are the off and on values passed to setTextFontFormatN; 4 there selects
				// the superscript format.
				superscriptBtnSelected = 0;
			}
			else{
				fontTB.getSuperscriptButton().setSelected(true);
				superscriptBtnSelected = 1;
			}
			
			/* send change to emulator */
			ApplWrapper.setTextFontFormatN(4, superscriptBtnSelected);
		}
	}
}
