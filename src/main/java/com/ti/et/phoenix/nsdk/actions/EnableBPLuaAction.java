/*
 * Turns on breakpoints in the script editor that currently has focus in the Lua IDE. It passes the
 * EnableBPScriptAction key to the shared Lua action base.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

public class EnableBPLuaAction extends LuaAbstractAction 
{
	private static final long serialVersionUID = 1L;

	
	/**
	 * Constructor
	 * @param luaIde
	 */
	public EnableBPLuaAction(final LuaIdeApplication luaIde) 
	{
		super(luaIde, LuaActions.EnableBPScriptAction);
	}

	
	/**
	 * Performs the action.
	 * 
	 * @param evt the event.
	 */
	public void actionPerformed(final ActionEvent evt) 
	{
		luaIdeApp.getFocusedScript().enableBreakpoints();
	}

}
