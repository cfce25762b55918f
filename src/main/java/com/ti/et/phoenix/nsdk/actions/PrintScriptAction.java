/*
 * Print action bound to the PrintAction resource key; it leaves printing of the focused script
 * entirely to the application.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

public class PrintScriptAction extends LuaAbstractAction {
	private static final long serialVersionUID = 1L;

	public PrintScriptAction(final LuaIdeApplication app) {
		super(app, LuaActions.PrintAction);

	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		luaIdeApp.printFocusedScript();
	}
}
