/*
 * Deletes the image resources selected in the debugger pane's resources table, removing each one
 * from the native script layer and from the table model, then disables the action.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.jni.ScriptAppJni;
import com.ti.et.phoenix.nsdk.LuaDocumentToolsPane;
import com.ti.et.phoenix.nsdk.LuaIdeFrame;
import com.ti.et.phoenix.nsdk.ResourceTableModel;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

public class RemoveScriptImageResourceAction extends LuaAbstractAction {
	private static final long serialVersionUID = 1L;

	RemoveScriptImageResourceAction(final AbstractApplication app) {
		super(app, LuaActions.RemoveScriptImageResourceAction);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		LOG.log(Level.FINE, "Remove script image resource Action performed"); //$NON-NLS-1$
		final ResourceTableModel model = ((LuaDocumentToolsPane) ((LuaIdeFrame) luaIdeApp.getFrame())
				.getDebuggerPane()).getMyResourceTableModel();

		final int[] rows = model.getJTable().getSelectedRows();
		
		if (rows != null && rows.length > 0) {
			// Rows are visited from the last selected index down, so removing a row does not shift
			// the indices still to be handled. For example, a selection of {1, 3} removes row 3
			// first, then row 1.
			for (int i = rows.length; i > 0; --i) {
				final int row = rows[i - 1];
				if (row < 0)
					continue;
				final Object value = model.getValueAt(row, 0);
				// Only String cells are passed to native removal, but the row is removed from the
				// table in every case.
				if (value instanceof String) {
					ScriptAppJni.removeImageResource(luaIdeApp, (String) value);
				}
				model.removeRow(row);
			}
		}

		// disable this action once the selection has been removed

		setEnabled(Boolean.FALSE);

	}

}
