/*
 * A toggle for the IDE tool panels that starts selected; when it fires, it notifies SELECTED_KEY
 * listeners and then shows or hides the panels to match isSelected().
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ShowIdeToolPanelsAction extends LuaAbstractAction {

	private static final long serialVersionUID = 1L;

	public ShowIdeToolPanelsAction(LuaIdeApplication app) {
		super(app, LuaActions.ShowToolPanelsAction);
		this.putValue(Action.SELECTED_KEY, Boolean.TRUE);
	}

	public void actionPerformed(ActionEvent e) {
		// The old value is the current state and the new value is its opposite, so listeners see
		// true then false when the toggle is selected.
		this.firePropertyChange(Action.SELECTED_KEY,this.isSelected(),!this.isSelected());
		this.luaIdeApp.showToolsPanel(this.isSelected());
	}
}
