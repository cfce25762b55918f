/*
 * Refreshes the debugger pane's resources table with the image resource names reported by the
 * native script layer, one single-column row per name.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.jni.ScriptAppJni;
import com.ti.et.phoenix.nsdk.LuaDocumentToolsPane;
import com.ti.et.phoenix.nsdk.LuaIdeFrame;
import com.ti.et.phoenix.nsdk.ResourceTableModel;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class ReadScriptImageResourceDataAction extends LuaAbstractAction {
	private static final long serialVersionUID = 1L;

	ReadScriptImageResourceDataAction(final AbstractApplication app) {
		super(app, LuaActions.ReadScriptImageResourceDataAction);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		final ResourceTableModel model = ((LuaDocumentToolsPane) ((LuaIdeFrame) luaIdeApp.getFrame())
				.getDebuggerPane()).getMyResourceTableModel();

		// A null array from native code clears the table instead of leaving stale rows. Null names
		// inside the array are skipped, so the row count can be smaller than keys.length.
		final String[] keys = ScriptAppJni.getImageResourceNames(luaIdeApp);

		if (keys == null) {
			model.setData(new Vector<Object[]>());
			return;
		}

		final Vector<Object[]> data = new Vector<Object[]>(keys.length);

		for (String key : keys) {

			if (key != null) {
				data.add(new Object[] { key });
			}
		}

		model.setData(data);
	}
}
