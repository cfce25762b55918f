/*
 * Shows or hides one IDE tool panel by publishing a HideIdeToolPanelEvent for it on the shared
 * event publisher. The panel type supplies both the action key and the panel that the event names,
 * and listeners on the publisher react to the event.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.EditorComponentPanelType;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;
import com.ti.et.phoenix.nsdk.events.ApplicationEventPublisher;
import com.ti.et.phoenix.nsdk.events.ApplicationEvents;
import com.ti.et.phoenix.nsdk.events.HideIdeToolPanelEvent;

import java.awt.event.ActionEvent;

class HideIdeToolPanelAction extends LuaAbstractAction 
{
	private static final long serialVersionUID = 1L;
	
	private final EditorComponentPanelType panel;
	
	/**
	 * Constructor
	 * @param luaIde
	 */
	public HideIdeToolPanelAction(final LuaIdeApplication luaIde, EditorComponentPanelType panel) 
	{
		super(luaIde, panel.getPanelAction());
		this.panel = panel;
	}

	/**
	 * Performs the action.
	 * 
	 * @param evt the event.
	 */
	public void actionPerformed(final ActionEvent evt) 
	{
		ApplicationEvents action = ApplicationEvents.Shown;
		// The selected state picks the event: a selected action publishes Hidden and an unselected
		// one publishes Shown.
		if(isSelected())
		{
			action = ApplicationEvents.Hidden;
		}
		
		ApplicationEventPublisher.getInstance().fireEvent(new HideIdeToolPanelEvent(panel,action));
	}

}
