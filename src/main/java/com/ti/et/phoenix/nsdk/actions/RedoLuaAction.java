/*
 * Redo action that starts disabled and is enabled by updateRedoState only when the focused
 * editor's undo manager can redo. After each redo it asks the action manager to refresh the undo
 * and redo states.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaCodeEditorDocumentComponent;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

public class RedoLuaAction extends LuaAbstractAction {
	private static final long serialVersionUID = 1L;

	private LuaActionManager luaActionMngr;

	public RedoLuaAction(final LuaIdeApplication app) {
		super(app, LuaActions.RedoAction);
		this.setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		LuaCodeEditorDocumentComponent editor = luaIdeApp.getFocusedScript();
		if (editor != null) {
			editor.redo();
		}

		// The manager is looked up on first use and cached; the cast requires the application's
		// action manager to be a LuaActionManager.
		if (luaActionMngr == null) {
			luaActionMngr = (LuaActionManager) luaIdeApp.getActionManager();
		}
		luaActionMngr.updateLuaUndoRedoActions();
	}

	public void updateRedoState() {
		// With no focused script, redo is disabled.
		LuaCodeEditorDocumentComponent editor = luaIdeApp.getFocusedScript();
		if (editor != null && editor.getCodeEditor().getDocument()
				.getUndoManager().canRedo()) {
			this.setEnabled(true);
		} else {
			this.setEnabled(false);
		}
	}

}
