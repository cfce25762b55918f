/*
 * Asks the focused Lua editor to suspend its script and does nothing when no editor has focus;
 * unlike the step actions, it starts enabled.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaCodeEditorDocumentComponent;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

public class SuspendLuaAction extends LuaAbstractAction {

	private static final long serialVersionUID = 1L;

	public SuspendLuaAction(LuaIdeApplication app) {
		super(app, LuaActions.SuspendScriptAction);
	}

	public void actionPerformed(ActionEvent e) {
		LuaCodeEditorDocumentComponent editor = luaIdeApp.getFocusedScript();
		if(editor!=null)
			editor.suspendScript();

	}

}
