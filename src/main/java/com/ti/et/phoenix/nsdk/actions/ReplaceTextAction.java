/*
 * Find-and-replace action that calls replaceText on the focused Lua code editor; when no script
 * has focus the action does nothing. It is bound to the ReplaceTextAction resource key.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaCodeEditorDocumentComponent;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

public class ReplaceTextAction extends LuaAbstractAction
{
	private static final long serialVersionUID = 1L;
	
	public ReplaceTextAction(final LuaIdeApplication app)
	{
		super(app, LuaActions.ReplaceTextAction);
	}

	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		LuaCodeEditorDocumentComponent editor = luaIdeApp.getFocusedScript();
		if (editor != null)
		{
			editor.replaceText();
		}
	}
}
