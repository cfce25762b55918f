/*
 * Asks the focused Lua editor to step over; nothing happens when no editor has focus.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaCodeEditorDocumentComponent;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

public class StepOverAction extends LuaAbstractAction {

	private static final long serialVersionUID = 1L;

	public StepOverAction(LuaIdeApplication app) {
		super(app, LuaActions.StepOverAction);
		// Created disabled, so it cannot fire until something else enables it.
		this.setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		LuaCodeEditorDocumentComponent editor = luaIdeApp.getFocusedScript();
		if(editor!=null)
			editor.stepOver();

	}

}
