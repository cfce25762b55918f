package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaCodeEditorDocumentComponent;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;
import com.ti.et.phoenix.nsdk.events.ApplicationEventPublisher;
import com.ti.et.phoenix.nsdk.events.ApplicationEvents;
import com.ti.et.phoenix.nsdk.events.ResetIdeLayoutEvent;

import java.awt.event.ActionEvent;

/**
 * The Class ResetIdeLayoutAction.
 * 
 * ResetIdeLayoutAction is responsible for resetting the layout of the ide to
 * default
 */
public class ResetIdeLayoutAction extends LuaAbstractAction {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor of ResetIdeLayoutAction
	 * 
	 * @param app
	 *            The
	 *            {@link com.ti.et.phoenix.nsdk.LuaIdeApplication LuaIdeApplication}
	 */
	public ResetIdeLayoutAction(final LuaIdeApplication app) {
		super(app, LuaActions.ResetLayoutAction);

	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Get the focused script
		LuaCodeEditorDocumentComponent editor = null;

		// Captured before the event fires because resetting the layout can move focus away from
		// the editor.
		if (luaIdeApp.getFocusedScript() != null) {
			editor = luaIdeApp.getFocusedScript();
		}
		// Publish the reset layout event
		ApplicationEventPublisher.getInstance().fireEvent(
				new ResetIdeLayoutEvent(arg0.getSource(),
						ApplicationEvents.Reset));

		/*
		 * Give focus back to the previously focused script, if any
		 */
		if (editor != null) {
			// Returns focus to the editor that had it before the reset.
			editor.requestFocus();
		}
	}
}
