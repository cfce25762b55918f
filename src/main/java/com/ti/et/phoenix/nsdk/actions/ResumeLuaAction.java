/*
 * Action that calls resumeScript on the focused Lua code editor and does nothing when no script
 * has focus.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaCodeEditorDocumentComponent;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

public class ResumeLuaAction extends LuaAbstractAction
{
	private static final long serialVersionUID = 1L;
	
	public ResumeLuaAction(final LuaIdeApplication app)
	{
		super(app, LuaActions.ResumeScriptAction);
		// Starts disabled; nothing in this class enables it, so other code must call
		// setEnabled(true) before it can fire.
		this.setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		LuaCodeEditorDocumentComponent editor = luaIdeApp
				.getFocusedScript();
		if (editor != null)
		{
			editor.resumeScript();
		}
	}

}
