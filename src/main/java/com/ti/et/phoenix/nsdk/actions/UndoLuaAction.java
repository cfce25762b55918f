/*
 * Undoes the last edit in the focused Lua editor, then refreshes the undo and redo actions through
 * the action manager. updateUndoState enables this action only when that editor's undo manager can
 * undo.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaCodeEditorDocumentComponent;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

public class UndoLuaAction extends LuaAbstractAction {

	private static final long serialVersionUID = 1L;
	
	private LuaActionManager luaActionMngr;

	public UndoLuaAction(LuaIdeApplication app) {
		super(app, LuaActions.UndoAction);
		this.setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		LuaCodeEditorDocumentComponent editor = luaIdeApp.getFocusedScript();
		if(editor!=null)
			editor.undo();
		// The manager is fetched and cast on first use, then kept in luaActionMngr.
		if (luaActionMngr == null) {
			luaActionMngr = (LuaActionManager)luaIdeApp.getActionManager();
		}
		luaActionMngr.updateLuaUndoRedoActions();
	}
	
	public void updateUndoState()
	{
	// With no focused script, undo is disabled.
	LuaCodeEditorDocumentComponent editor = luaIdeApp.getFocusedScript();
	if(editor!=null && editor.getCodeEditor().getDocument().getUndoManager().canUndo()){
		this.setEnabled(true);
	}
	else{
		this.setEnabled(false);	
	}
	}
}
