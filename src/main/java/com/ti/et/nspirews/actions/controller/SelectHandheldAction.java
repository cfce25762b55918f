/*
 * Wraps the PXConnect select-handheld action so the application's action framework can use it.
 * Execution, values, the toolbar icon, the status label and the enabled flag are all delegated to
 * that inner action. Every accessor goes through getInnerAction, which fetches the inner action
 * only after the PXConnect API reports it was initialized. At that point it also registers one
 * listener that pushes later enable changes to the action manager. Until then the wrapper reports
 * itself disabled and returns null values.
 */
package com.ti.et.nspirews.actions.controller;

import com.ti.eps.pxconnect.ext.PXConnectExternalAPI;
import com.ti.et.nspirews.NspireApplication;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

@SuppressWarnings("serial")
public class SelectHandheldAction extends NspireAbstractAction {

	/**
	 * Stays null until the PXConnect API is initialized; once found it is kept for the life of
	 * this wrapper.
	 */
	private com.ti.eps.pxconnect.ext.SelectHandheldAction innerAction = null;
	
	// Property change listener registered on the inner action
	private PropertyChangeListener listener = null;
	private static final long serialVersionUID = 3351744285379198064L;

	public SelectHandheldAction(NspireApplication app, String name) {
		super(app, name);
		
		com.ti.eps.pxconnect.ext.SelectHandheldAction assignedAction = getInnerAction();
		if(assignedAction == null) 
			return;
		
		// Sets the inherited flag directly so the starting state mirrors the inner action; if the
		// API is not ready yet, the inherited state is left as it was.
		super.setEnabled(assignedAction.isEnabled());
	}

	/**
	 * Publishes the current enable state of the inner action.
	 */
	public void init() {
		informNewEnableState();
	}
	
	@Override 
	public void actionPerformed(ActionEvent evt) {
		com.ti.eps.pxconnect.ext.SelectHandheldAction assignedAction = getInnerAction();
		if(assignedAction != null)
			assignedAction.actionPerformed(evt);
	}
	
	@Override
	public Object getValue(String key) {
		com.ti.eps.pxconnect.ext.SelectHandheldAction assignedAction = getInnerAction();
		if(assignedAction == null) return null;
		
		return assignedAction.getValue(key);
	}
	
	@Override
	public ImageIcon getToolBarIcon() {
		return (ImageIcon)getValue(Action.SMALL_ICON);
	}
	
	@Override
	public boolean isEnabled() {
		com.ti.eps.pxconnect.ext.SelectHandheldAction assignedAction = getInnerAction();
		if(assignedAction == null) return false;
		
		return assignedAction.isEnabled();
	}
	
	public JLabel getLabel() {
		com.ti.eps.pxconnect.ext.SelectHandheldAction assignedAction = getInnerAction();
		if(assignedAction == null) return null;
		
		return assignedAction.getSelectHandheldStatusLabel();	
	}
	
	/**
	 * Pushes the inner action's enable state to the action manager
	 */
	private void informNewEnableState() {
		com.ti.eps.pxconnect.ext.SelectHandheldAction assignedAction = getInnerAction();
		if(assignedAction == null) return;
		
		String[] resources = { "action.selectHandheldAction" };
		boolean[] enables = { assignedAction.isEnabled() };
		// Updates only the action registered under this one resource key, so the menus and
		// toolbars bound to it follow the inner action's flag.
		mApp.getActionManager().updateActions(resources, enables);
	}
	
	/**
	 * 
	 * @return the inner action, looked up once the PXConnect API has been initialized
	 */
	private synchronized com.ti.eps.pxconnect.ext.SelectHandheldAction getInnerAction() {
		if(innerAction == null && PXConnectExternalAPI.getInstance().wasInitialized()) {
			innerAction = PXConnectExternalAPI.getInstance().getSelectHandheldAction();	
		}
		
		// Checking the listener field ensures that repeated calls attach at most one listener to
		// the inner action.
		if(innerAction != null && listener == null) {
			listener = new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent event) {
					if(event.getPropertyName().equals("enabled"))
						informNewEnableState(); 
				}
			};
			innerAction.addPropertyChangeListener(listener);
		}
		
		return innerAction;		
	}

}
