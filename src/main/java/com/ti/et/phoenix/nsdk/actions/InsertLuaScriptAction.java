/*
 * Action that asks the native layer to add a script widget to the document that currently has
 * focus. actionPerformed delegates to DoCommand, which gets the focused document's controller,
 * pauses the card stack viewer with beginProcessing, hides any popup, then issues the native
 * command on the controller's exec context. Exceptions are logged, not propagated.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.gui.PopupWindow;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.CommandClass;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

public class InsertLuaScriptAction extends MasterBaseAbstractAction {
	private static final long serialVersionUID = 1L;
	private final NspireApplication parentApplication;

	public InsertLuaScriptAction(final AbstractApplication app) {
		super(app.getResourceManager(),
				LuaActions.InsertScriptAction.getKey());
		// The cast below needs an NspireApplication; the assert reports a mismatch only when
		// assertions are enabled, otherwise the cast throws ClassCastException.
		assert(app instanceof NspireApplication);
		parentApplication = (NspireApplication)app;
	}

    @Override
	public void actionPerformed(final ActionEvent e) {
		try {
			DoCommand( CommandClass.CMD_ADD_WIDGET, CommandClass.CMD_ADD_SCRIPT);
		} catch (Exception ex) {
			LOG.severe("Error inserting Script {}" + e);
		}
	}

    /**
	 * Runs the given native command on the current document's exec context.
	 * @param commandId the command id
	 * @param subCommandId the sub-command id
	 * @return the native result, or 0 if the command threw
	 */
	private int DoCommand(final int commandId, final int subCommandId) {
    	final DocController currentDocController = ((NspireFocusManager)parentApplication.getFocusManager()).getCurrentDocController();

    	//disable GUI event dispatch on CardStackViewer while the command runs
		int retVal = 0;
		final Document doc = currentDocController.getDocument();
		if(doc != null) {
    		if(doc.getCardStackViewer() != null) 
    			doc.getCardStackViewer().beginProcessing();		
		}
    	try {
    		PopupWindow.hidePopup();
    		retVal = ApplWrapper.DoCommand( currentDocController.getExecContext().getId(), commandId, subCommandId );
    	} catch (RuntimeException re) {
    		LOG.log(Level.SEVERE, "DoCommand:", re);
    	} finally {
    		if(doc != null) {	
    			if(doc.getCardStackViewer() != null) 	
    				doc.getCardStackViewer().endProcessing();
    		}
    	}
    	return retVal;

	}

}
