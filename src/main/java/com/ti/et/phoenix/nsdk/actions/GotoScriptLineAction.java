/*
 * Asks the focused Lua script editor to jump to a line through gotoLine. The constructor accepts
 * any AbstractApplication and hands it to the shared Lua action base.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.nsdk.LuaCodeEditorDocumentComponent;

import java.awt.event.ActionEvent;

public class GotoScriptLineAction extends LuaAbstractAction {


	private static final long serialVersionUID = 1L;

	public GotoScriptLineAction(final AbstractApplication luaIdeApp) {
		super(luaIdeApp, LuaActions.GotoLineAction);
	}


	
	
    /**
     * Performs the action.
     * 
     * @param evt the event.
     */
    @Override
	public void actionPerformed(ActionEvent evt) 
    {
    	
    	final LuaCodeEditorDocumentComponent activeEditor = luaIdeApp.getFocusedScript();

    	// When no editor has focus, getFocusedScript returns null and the action silently does
    	// nothing.
    	if (activeEditor != null)
			{ activeEditor.gotoLine(); }    
    
    }





}
