/*
 * Starts a rename of the script shown in the focused Lua editor, passing true to renameScript;
 * when no editor has focus the action does nothing.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaCodeEditorDocumentComponent;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

public class SetScriptLabelAction extends LuaAbstractAction {

	private static final long serialVersionUID = 1L;

	public SetScriptLabelAction(LuaIdeApplication app) {
		super(app, LuaActions.SetLabelAction);
	}

	public void actionPerformed(ActionEvent e) {
		LuaCodeEditorDocumentComponent editor = luaIdeApp.getFocusedScript();
		if(editor!=null)
			editor.renameScript(true);
	}

}
