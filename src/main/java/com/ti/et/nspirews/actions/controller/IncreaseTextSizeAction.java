package com.ti.et.nspirews.actions.controller;

import com.ti.et.nspirews.view.FontSizeCombo;
import com.ti.et.nspirews.view.NspireFontToolBar;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.event.ActionEvent;

/**
 * Steps the font size combo up one entry, stopping at the platform maximum.
 */
public class IncreaseTextSizeAction extends NspireAbstractAction {
	private static final long serialVersionUID = -1630867447145187680L;

	public IncreaseTextSizeAction(ADocumentApplication theApplication, String theKey) {
		super(theApplication, theKey);
	}

	public void actionPerformed(ActionEvent e) {
		
		if (NspireModalManager.consumeAction()) {
			return;
		}

		NspireFontToolBar fontTB = ((NspirePerspective)mApp.getPerspective()).getFontToolBar();
        int selectedFontSize = 0;
        int fontValue = 0;
        int selectedIndex = 0;
        int maxFontSize = 0;
        String fontStr = null;
        
        //Get the font sizes combo box
    	FontSizeCombo fontSizeCombo = fontTB.getTextFontCombos().getFontSizeCombo();
    	//Get font size from the combo box
    	fontStr = (String)fontSizeCombo.getSelectedItem();
    	
        /* set the max font size corresponding to the platform (emulator / handheld mode) */
	        if(ApplWrapper.isDeviceMode()){
	        	maxFontSize = 24;
	        }
	        else{
	        	maxFontSize = 96;
        	/* Font size 96 is not supported by HH, so in device mode we limit it to 24 */
	        }
        	/* a blank entry counts as size 0 */
    	if (!fontStr.equals(" ")) {
    			// A non-numeric item throws NumberFormatException.
    			selectedFontSize = Integer.parseInt(fontStr);
    		}
    	
        	// Sizes below the maximum move up, e.g. 22 becomes the next entry in device mode while
        	// 24 stays. A blank entry counts as 0 and so always moves.
        	if(selectedFontSize < maxFontSize){
        	  // Assumes ascending item order; the last item plus one gives null and a parse
        	  // failure.
        	  fontStr = fontSizeCombo.getItemAt(fontSizeCombo.getSelectedIndex()+1); 
        	  fontSizeCombo.setSelectedItem(String.valueOf(Integer.parseInt(fontStr)));
        	}
	
	}
}
