package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

public class ExitEditorAction extends LuaAbstractAction 
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor
	 * @param luaIde
	 */
	public ExitEditorAction(LuaIdeApplication luaIde) 
	{
		super(luaIde, LuaActions.ExitAction);
	}

	/**
	 * Performs the action.
	 * 
	 * @param evt the event.
	 */
	public void actionPerformed(final ActionEvent evt) 
	{

		// Closing and exiting are delegated together so open script tabs are handled before the
		// editor goes away.
		luaIdeApp.closeAllAndExit();
	}
	
	

}
