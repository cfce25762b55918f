/*
 * Steps the font size combo back one entry, but only when NspireModalManager does not consume the
 * action and the parsed current size is above 7.
 */
package com.ti.et.nspirews.actions.controller;

import com.ti.et.nspirews.view.FontSizeCombo;
import com.ti.et.nspirews.view.NspireFontToolBar;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

public class DecreaseTextSizeAction extends NspireAbstractAction {
	private static final long serialVersionUID = -1630867447145187680L;


	public DecreaseTextSizeAction(ADocumentApplication theApplication, String theKey) {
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
        String fontStr = null;
        
    	FontSizeCombo fontSizeCombo = fontTB.getTextFontCombos().getFontSizeCombo();
    	
    	fontStr = (String)fontSizeCombo.getSelectedItem();
    	
	        /* a blank entry counts as size 0 */
	    	if (!fontStr.equals(" ")) {
    			// Any entry that is neither blank nor numeric makes parseInt throw
    			// NumberFormatException.
    			selectedFontSize = Integer.parseInt(fontStr);
    		}
    	
        	if(selectedFontSize > 7){
        	// Takes the entry just before the selected one; for example, if index 5 holds "12",
        	// the item at index 4 is reselected by value. That item must also parse as an integer.
        	fontStr = fontSizeCombo.getItemAt(fontSizeCombo.getSelectedIndex()-1); 
        	fontSizeCombo.setSelectedItem(String.valueOf(Integer.parseInt(fontStr)));
        	}
	
	}
}
