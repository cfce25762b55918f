package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaCodeEditorDocumentComponent;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

/**
 * Action registered under LuaActions.AutoCompleteTextAction. The focused editor is looked up each
 * time the action runs, not kept from construction.
 */
public class AutoCompleteTextAction extends LuaAbstractAction {
	private static final long serialVersionUID = 1L;

	public AutoCompleteTextAction(final LuaIdeApplication app) {
		super(app, LuaActions.AutoCompleteTextAction);

	}
 
	@Override
	public void actionPerformed(ActionEvent arg0) {
    	// Auto-completion does nothing when no script editor has focus.
    	LuaCodeEditorDocumentComponent editor = luaIdeApp.getFocusedScript();
    	if(editor != null ) {
    		editor.autoComplete();
    	}
	}
}
