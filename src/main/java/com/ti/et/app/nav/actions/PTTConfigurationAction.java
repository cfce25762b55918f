/*
 * Action whose only behavior is to log a warning naming the class each time it fires. Unlike the
 * other actions here, it extends the master base action rather than the navigator one, and it
 * changes no state.
 */
package com.ti.et.app.nav.actions;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PTTConfigurationAction extends MasterBaseAbstractAction {

	private static final long serialVersionUID = -7140666313523078586L;

	private static final Logger LOG = Logger.getLogger(PTTConfigurationAction.class.getName());

	public PTTConfigurationAction(IResourceManagement resourceManager, String defaultResourcePath) {
		super(resourceManager, defaultResourcePath);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		LOG.log(Level.WARNING, "PTTConfigurationAction");

	}


}
