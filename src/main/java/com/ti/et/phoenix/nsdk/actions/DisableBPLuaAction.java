package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaCodeEditorDocumentComponent;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

/**
 * Action under LuaActions.DisableBPScriptAction. It acts only on the editor focused when it runs,
 * which is looked up each time.
 */
public class DisableBPLuaAction extends LuaAbstractAction {
	private static final long serialVersionUID = 1L;

	public DisableBPLuaAction(final LuaIdeApplication app) {
		super(app, LuaActions.DisableBPScriptAction);

	}
 
	@Override
	public void actionPerformed(ActionEvent arg0) {
    	// Disabling breakpoints does nothing when no script editor has focus.
    	LuaCodeEditorDocumentComponent editor = luaIdeApp.getFocusedScript();
    	if(editor != null ) {
    		editor.disableBreakpoints();
    	}
	}
}
