/*
 * Asks the focused Lua script editor to start a text search. It hands the find-text action key and
 * the IDE to the shared Lua action base.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaCodeEditorDocumentComponent;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

public class FindTextAction extends LuaAbstractAction {


	private static final long serialVersionUID = 1L;

	public FindTextAction(final LuaIdeApplication luaIdeApp) {
		super(luaIdeApp, LuaActions.FindTextAction);
	}


	
	
    /**
     * Performs the action.
     * 
     * @param evt the event.
     */
    public void actionPerformed(ActionEvent evt) 
    {
    	
    	final LuaCodeEditorDocumentComponent activeEditor = luaIdeApp.getFocusedScript();
    	
    	// getFocusedScript can return null when no editor has focus, and the action then does
    	// nothing.
    	if (activeEditor != null)
			{ activeEditor.findText(); }
    
    }





}
