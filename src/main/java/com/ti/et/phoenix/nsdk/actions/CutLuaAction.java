package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaCodeEditorDocumentComponent;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

/**
 * Action under LuaActions.CutAction. It cuts from the editor focused when it runs, not from one
 * fixed at construction.
 */
public class CutLuaAction extends LuaAbstractAction {
	private static final long serialVersionUID = 1L;

	public CutLuaAction(final LuaIdeApplication app) {
		super(app, LuaActions.CutAction);

	}
 
	@Override
	public void actionPerformed(ActionEvent arg0) {
    	// Cut does nothing when no script editor has focus.
    	LuaCodeEditorDocumentComponent editor = luaIdeApp.getFocusedScript();
    	if(editor != null ) {
    		editor.cut();
    	}
	}
}
