package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

/**
 * Action under LuaActions.CloseAction. It leaves the closing to the application rather than acting
 * on the editor itself.
 */
public class CloseScriptAction extends LuaAbstractAction {
	private static final long serialVersionUID = 1L;

	public CloseScriptAction(final LuaIdeApplication app) {
		super(app, LuaActions.CloseAction);

	}
 
	@Override
	public void actionPerformed(ActionEvent arg0) {
    	// Closing does nothing when no script editor has focus; a changed script is offered for
    	// saving first.
    	if(luaIdeApp.getFocusedScript() != null ) {
    		luaIdeApp.closeFocusedScriptEditor();
    	}
	}
}
