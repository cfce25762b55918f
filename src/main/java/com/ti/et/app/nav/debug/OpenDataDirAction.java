/*
 * Debug action that asks the platform to open two folders: the datastore data directory, then the
 * application data directory.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.host.platform.utils.NavPlatformManagement;
import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

class OpenDataDirAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	public OpenDataDirAction() {
		super("Open Application Data Folder");
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final File dir = NavOneHomeFactory.getInstance().getNavDataStoreHelper()
				.getDatastoreDataDirectory();
		// The two directories are opened one after the other, so a single click can open two
		// windows.
		PlatformManagementFactory.getInstance().open(dir);
		final File dir2 = NavPlatformManagement.getInstance().getAppDataDirectory();
		PlatformManagementFactory.getInstance().open(dir2);
	}
}
