package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaCodeEditorDocumentComponent;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

/**
 * Action under LuaActions.CopyAction. It copies from the editor focused when it runs, not from one
 * fixed at construction.
 */
public class CopyLuaAction extends LuaAbstractAction {
	private static final long serialVersionUID = 1L;

	public CopyLuaAction(final LuaIdeApplication app) {
		super(app, LuaActions.CopyAction);

	}
 
	@Override
	public void actionPerformed(ActionEvent arg0) {
    	// Copy does nothing when no script editor has focus.
    	LuaCodeEditorDocumentComponent editor = luaIdeApp.getFocusedScript();
    	if(editor != null ) {
    		editor.copy();
    	}
	}
}
