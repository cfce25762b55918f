/*
 * Returns focus to the Nspire document that holds the active script widget. It switches the main
 * window to the "nspire" perspective and then asks the Lua IDE to update the document's focus.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

public class FocusMeAction extends LuaAbstractAction
{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor
	 * @param luaIde
	 */
	public FocusMeAction(final LuaIdeApplication luaIde) 
	{
		super(luaIde, LuaActions.FocusScriptAction);
	}

	/**
	 * Performs the action.
	 * 
	 * @param evt the event.
	 */
	public void actionPerformed(final ActionEvent evt) 
	{
		
		// A widget reference of 0 means there is no active script widget, so neither the
		// perspective switch nor the refocus happens.
		if(luaIdeApp.getActiveWidgetReference() != 0)
		{
			Application.getINSTANCE().getMainFrame().getPerspectiveManager().switchPerspective("nspire");
			luaIdeApp.updateNspireDocumentFocus();
		}
		
	}
	

}
