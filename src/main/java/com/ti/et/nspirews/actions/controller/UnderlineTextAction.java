/*
 * Toggles underline for text while the font toolbar is in its Notes state. It flips the toolbar's
 * underline button and sends the new state to the native text formatter, 1 for on and 0 for off.
 */
package com.ti.et.nspirews.actions.controller;

import com.ti.et.nspirews.view.NspireFontToolBar;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.event.ActionEvent;

public class UnderlineTextAction extends NspireAbstractAction {		

    private static final long serialVersionUID = -1630867447145187680L;

    public UnderlineTextAction(ADocumentApplication app, String name) {
        super(app, name);
    }
    /**
     * Holds the last state sent to the native formatter; it is only written inside the Notes
     * branch.
     */
    private int underlineBtnSelected;
    
	@Override
	public void actionPerformed(ActionEvent e) {
    	if(NspireModalManager.consumeAction())
    		return;
    	NspireFontToolBar fontToolBar = ((NspirePerspective) this.mApp.getPerspective()).getFontToolBar();  	
       	// In any other toolbar state the action does nothing, so neither the button nor the text
       	// format changes.
       	if(fontToolBar.getEnableStatus() == NspireFontToolBar.EnableStatus.NOTES) 
    	{ 
       		if (fontToolBar.getUnderlineButton().isSelected())
            {
                   fontToolBar.getUnderlineButton().setSelected(false);
       		 underlineBtnSelected = 0;                
            }
            else
            {	
           	 fontToolBar.getUnderlineButton().setSelected(true);	 
        		 underlineBtnSelected = 1;
            }   
            ApplWrapper.setTextFontFormatN(6, underlineBtnSelected);    		
    	}
		
	}

}
