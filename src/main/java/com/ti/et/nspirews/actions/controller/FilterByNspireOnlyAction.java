/*
 * Switches the device explorer filter to Nspire-supported devices only. In Classroom Edition it
 * also mirrors that choice to the matching filter action in the My Files application. The
 * constructor registers this action as a FilterByListener, so both a user click and a
 * filter-change callback reach syncActions. The only state is the shared PXConnectApp flag, which
 * isSelected reads back.
 */
package com.ti.et.nspirews.actions.controller;

import com.ti.eps.pxconnect.app.FilterByListener;
import com.ti.eps.pxconnect.app.PXConnectApp;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.IActionManager;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Logger;

import javax.swing.Action;

public class FilterByNspireOnlyAction extends NspireAbstractAction implements FilterByListener {
	private static final long serialVersionUID = 1L;
	public static final Logger LOG = Logger.getLogger(FilterByNspireOnlyAction.class.getName());

	public FilterByNspireOnlyAction(ADocumentApplication theApplication, String theKey) {
		super(theApplication, theKey);
		
		PXConnectApp.getInstance().addFilterByListener(this);
	}

	public void actionPerformed(ActionEvent theEvent) {
		// The flag is set before the refresh and before syncActions, because the forwarding
		// condition in syncActions reads this flag.
		PXConnectApp.getInstance().setNspireSupportedOnly(true);

		PXConnectApp.getInstance().refreshDeviceExplorer();

		syncActions(theEvent);
	}

	public boolean isSelected() {
		return PXConnectApp.getInstance().isNspireSupportedOnly();
	}
	
	/** Forwards the filter change to the My Files counterpart action unless the event came from it. */
	private void syncActions(ActionEvent theEvent) {
		// Forwards only in Classroom Edition and only while the flag is true. It does not forward
		// when the source's class name contains the My Files counterpart's name, so an event
		// coming from that action is not sent back to it.
		if (ProductConfig.isClassroomEdition() && 
				!theEvent.getSource().getClass().toString().contains("com.ti.et.myfilesws.actions.controller.view.FilterByNspireOnlyAction") && 
				PXConnectApp.getInstance().isNspireSupportedOnly()) {
			try {
				IApplication myFilesApp = Application.getINSTANCE().getAppDelegateManager().getDelegate("myfiles");
				// MyFilesApplication and its getActionManager method are resolved by name at run
				// time, so this class has no compile-time reference to them.
				IActionManager myFilesActionManager = (IActionManager) Class.forName("com.ti.et.myfilesws.MyFilesApplication").getMethod("getActionManager").invoke(myFilesApp, (Object[]) null);
				
				Action action = myFilesActionManager.getAction("action.myfiles.contentPane.filterBy.submenu.showTINspireOnly");
				
				ActionEvent newEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, this.getClass().toString());
				
				action.actionPerformed(newEvent);
			} catch (ClassNotFoundException e) {
				// Each reflection failure is logged at SEVERE and nothing is rethrown, so the My
				// Files action is left unsynced.
				LOG.severe(e.getMessage());
			} catch (SecurityException e) {
				LOG.severe(e.getMessage());
			} catch (NoSuchMethodException e) {
				LOG.severe(e.getMessage());
			} catch (IllegalArgumentException e) {
				LOG.severe(e.getMessage());
			} catch (IllegalAccessException e) {
				LOG.severe(e.getMessage());
			} catch (InvocationTargetException e) {
				LOG.severe(e.getMessage());
			}
		}
	}

	public void filterUpdated(ActionEvent theEvent) {
		syncActions(theEvent);
	}
}
