package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.jni.ScriptAppJni;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

/**
 * Opens the script of the current document in the Lua IDE.
 */
public class EditLuaScriptAction extends MasterBaseAbstractAction {

	private static final long serialVersionUID = 1L;

	private final ADocumentApplication parentApp;

	
	/**
	 * Constructor
	 * 
	 * @param app the parent document application
	 */
	public EditLuaScriptAction(final ADocumentApplication app) {
		super(app.getResourceManager(), LuaActions.EditScriptAction.getKey());
		
		this.parentApp = app;
	}

	
	/**
	 * Performs the action.
	 * 
	 * @param evt the event.
	 */
	public void actionPerformed(final ActionEvent evt) 
	{
		 	
		// The cast assumes the parent application's focus manager is always an NspireFocusManager;
		// any other type throws ClassCastException here.
		final DocController doc = ((NspireFocusManager)parentApp.getFocusManager()).getCurrentDocController();
		
		// Reuses the single IDE instance if one exists, so repeated invocations open tabs in the
		// same window rather than new ones.
		LuaIdeApplication luaIde = LuaIdeApplication.getInstance();
		if (luaIde == null)
			{ luaIde = new LuaIdeApplication(parentApp); }
		// The window is shown only when a tab was opened for the current script; otherwise the IDE
		// stays hidden.
		if(luaIde.openTabForCurrentScript(doc,false))
		{ luaIde.setVisible(true); }
		
	}
	



    /**
     * Checks to see if the Lua Editor is enabled for editing scripts
     * @return Returns true if the IDE is enabled to edit scripts
     */
    public boolean isEditEnabled() 
    {
    	
    	final DocController doc = 
			  ((NspireFocusManager)parentApp.getFocusManager()).
			  getCurrentDocController();
    	
        // A script reference of 0 means the current document has no script, so the action stays
        // disabled; a null document also disables it.
        return doc != null && ScriptAppJni.getScriptReference(doc.getExecContext().getId())!=0;
    
    }


	/**
	 * Enablement is recomputed on every query from the focused document rather than cached.
	 */
	@Override
	public boolean isEnabled() {
		return isEditEnabled();
	}

}
