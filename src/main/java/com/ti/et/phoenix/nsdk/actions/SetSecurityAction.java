/*
 * Opens a security dialog for the active widget's script and, if the user changed its permissions,
 * publishes them as a property change. The dialog supplies a permission set and a password, which
 * are packed into a ScriptProperties map under PERMISSIONS and PASSWORD. The script is then marked
 * as owned, and a PermissionsChanged event carrying the script id is sent out through the shared
 * event publisher.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaIdeApplication;
import com.ti.et.phoenix.nsdk.ScriptPermissions;
import com.ti.et.phoenix.nsdk.ScriptProperties;
import com.ti.et.phoenix.nsdk.SecurityDialog;
import com.ti.et.phoenix.nsdk.events.ApplicationEventPublisher;
import com.ti.et.phoenix.nsdk.events.ApplicationEvents;
import com.ti.et.phoenix.nsdk.events.ScriptPropertiesChangeEvent;

import java.awt.event.ActionEvent;
import java.util.EnumSet;
import java.util.HashMap;

public class SetSecurityAction extends LuaAbstractAction {

	private static final long serialVersionUID = 1L;

	public SetSecurityAction(LuaIdeApplication app) {
		super(app, LuaActions.SecurityAction);
	}

	public void actionPerformed(ActionEvent e) {
		long currentId = luaIdeApp.getActiveWidgetReference();
		
		SecurityDialog dialog = new SecurityDialog(luaIdeApp, currentId);
		dialog.showDialog();
		if(dialog.permissionsChanged()) {
			EnumSet<ScriptPermissions> perms = dialog.getPermissions();
			String password = dialog.getPassword();
			// A null permission set sends nothing, even when the dialog reports a change.
			if (perms != null) {
				HashMap<ScriptProperties, Object> props = new HashMap<ScriptProperties, Object>();
				props.put(ScriptProperties.PERMISSIONS, perms);
				props.put(ScriptProperties.PASSWORD, password);
				LuaIdeApplication luaIdeApplication = LuaIdeApplication.getInstance();
		 	    luaIdeApplication.getScript(currentId).setOwner(true);
				// send a property change event to set the permissions
				ScriptPropertiesChangeEvent event =
					new ScriptPropertiesChangeEvent(this, ApplicationEvents.PermissionsChanged, currentId, props);
				ApplicationEventPublisher.getInstance().fireEvent(event);
			}
		}
	}

}
