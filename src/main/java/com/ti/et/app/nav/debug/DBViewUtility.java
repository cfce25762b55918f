/*
 * Menu action that opens the Derby viewer window on the application's data store service, which it
 * fetches from the component locator each time it fires.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.host.model.database.DerbyApplication;
import com.ti.eps.nav.host.model.database.NavNSpireDatabase;
import com.ti.eps.nav.integration.NavCompLocator;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class DBViewUtility extends AbstractAction {

	private static final long serialVersionUID = 1L;

	public DBViewUtility() {
		super("DB View Utility");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Database
		NavNSpireDatabase database  = NavCompLocator.getInstance().getNavDataStoreService();
		
		DerbyApplication.getApplicationInstance(database).setVisible(true);
	}

}
