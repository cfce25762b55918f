/*
 * Saves the script in the focused editor by handing the whole job to the application's
 * saveFocusedScript.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

public class SetScriptLuaAction extends LuaAbstractAction {

	private static final long serialVersionUID = -5051447549706328468L;

	public SetScriptLuaAction(LuaIdeApplication app) {
		super(app, LuaActions.SetScriptAction);
	}

	public void actionPerformed(ActionEvent event) {
		luaIdeApp.saveFocusedScript();
	}
}
