/*
 * Swing action that receives access point status events from the network manager's USB thread and
 * dispatches them to the application. When it is built, it reads the event IDs and the update
 * command from USBConnectionThread by reflection. On a connect event it first broadcasts an
 * APConnectionEvent through APConnectionListener, using values queried from
 * CommunicationCommandsAdapter, and then either asks the nav delegate to upgrade the firmware or
 * pushes the handheld OS version and may start the setup wizard. Each event also records a status
 * code that getLatestAPStatus returns.
 */
package com.ti.et.nm.integration.controller;

import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.nm.integration.WizardAdapter;
import com.ti.et.phoenix.app.Application;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public class AccessPointMonitorAction extends AbstractAction {

	private static final long serialVersionUID = 7391247226677777359L;

	// Access Point status values
	static final int AP_UNKNOWN_STATUS = 0;
	/**
	 * These codes are only stored in latestAPStatus and read back through getLatestAPStatus;
	 * nothing here sends them to the network manager.
	 */
	static final int AP_CONNECTED_LATEST_FIRMWARE = 10;
	static final int AP_CONNECTED_OLD_FIRMWARE = 20;
	static final int AP_DISCONNECTED = 30;
	
	// LOG
	private static final Logger LOG = Logger.getLogger(AccessPointMonitorAction.class.getName());
	
	/**
	 * These fields are static, so each new instance loads them again and overwrites them. If
	 * loading fails, both IDs stay 0 and the command stays null.
	 */
	private static String commandUpdate;
	private static int idAPDisconnected;
	private static int idAPConnected;
	private int latestAPStatus;
	
	public AccessPointMonitorAction(){
		loadNetworkManagerComponents();
		
		latestAPStatus = AP_UNKNOWN_STATUS;
	}
	
	/**
	 * 	Loads Non-GUI components from NetworkManager in order to use them in Phoenix for firmware upgrade
	 * @return true if all components were loaded
	 */
	@SuppressWarnings("rawtypes")
	boolean loadNetworkManagerComponents(){

		boolean bLoaded = true;
	
		// If the class is not found, usbClass stays null, the field lookups below throw
		// NullPointerException inside the next try, and every constant keeps its default.
		Class usbClass = null;
		// Load USBConnectionThread class
		try{
			usbClass = Class.forName("com.ti.eps.networkmanager.businesslogic.USBConnectionThread");
		}catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load 'USBConnectionThread' class from 'networkmanager' project", e);
			bLoaded = false;
		}
		
		//Load needed constants
		try{
			// Field.get ignores its argument for static fields; each value is turned into a
			// string, and the IDs are parsed back to int. If any one lookup throws, the lookups
			// after it are skipped.
			commandUpdate = usbClass.getDeclaredField("COMMAND_UPDATE_FIRMWARE").get(String.class).toString();
			idAPDisconnected = Integer.parseInt(usbClass.getDeclaredField("ID_AP_DISCONNECTED").get(Integer.class).toString());
			idAPConnected = Integer.parseInt(usbClass.getDeclaredField("ID_AP_CONNECTED").get(Integer.class).toString());
		}catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load constants from 'USBConnectionThread' class", e);
			bLoaded = false;
		}

		if( bLoaded )
			LOG.log(Level.INFO, "All needed components from Network Manager were loaded correctly.");
		else
			LOG.log(Level.SEVERE, "There was an error loading Network Manager, some components might have not been loaded.");
		
		return bLoaded;
	}
	
	public void actionPerformed(ActionEvent e) {

		// The status is reset first, so if a later call throws, the recorded status is unknown and
		// not the previous event's value. With defaults, an event whose ID is 0 matches the
		// connected branch, and a null commandUpdate makes equals false, so that event takes the
		// up-to-date path.
		latestAPStatus = AP_UNKNOWN_STATUS;
		
		//AP is connected again
		if (e.getID() == idAPConnected) {
			// Listeners are notified before the firmware check, so they see every connection
			// whether or not an upgrade follows. The three queried values may be null.
			LOG.log(Level.INFO, "Access Point was connected!");
			
			//Fire event notifying the AP connection
			APConnectionListener.fireAPConnected( 
					new APConnectionEvent(
							CommunicationCommandsAdapter.getAPType(), 
							CommunicationCommandsAdapter.getAPBand(), 
							CommunicationCommandsAdapter.getFirmwareVersion()) );

			// AP is connected and needs FW update
			if (e.getActionCommand().equals(commandUpdate)) {
				
				// The status records old firmware even when the application is closed and no
				// upgrade is requested.
				LOG.log(Level.INFO, "AP firmware needs to be updated");
				
				latestAPStatus = AP_CONNECTED_OLD_FIRMWARE;
				
				// Only while the application is not closed
				if( !Application.getINSTANCE().isClosed() )
					((NavigatorApplication) Application.getINSTANCE().getAppDelegateManager().getDelegate("nav")).upgradeAPFirmware();
				
			}//AP is connected and firmware is up to date
			else{
				LOG.log(Level.INFO, "AP firmware is up to date");

				latestAPStatus = AP_CONNECTED_LATEST_FIRMWARE;
				
				// The call needs at least four parts; for example, a three-element array or a null
				// array skips it.
				int[] v = Application.getINSTANCE().productConfig().getVersionIntArray();
				if( v!=null && v.length>=4 )
					NavigatorApplication.setLatestHandheldOSVersionToNM(v[0], v[1], v[2], v[3]);
				
				//If AP is not configured, start Setup Wizard
				boolean apConfigured = ((NavigatorApplication) Application.getINSTANCE().getAppDelegateManager().getDelegate("nav")).isAPConfigured();

				// The configured flag goes true only when the access point is configured, and it
				// is set back to false at the end of this branch, so true lasts only through the
				// wizard start below.
				if( apConfigured )
					NavigatorApplication.addSetupWizardValue(WizardAdapter.AP_CONFIGURED, true);
					
				// The wizard starts when the access point is not configured, and also when it is
				// configured but the application was launched from the startup wizard.
				if( !apConfigured || NavigatorApplication.isRunningFromStartupWizard() ){
					((NavigatorApplication) Application.getINSTANCE().getAppDelegateManager().getDelegate("nav")).startSetupWizard(Application.getINSTANCE().getMainFrame());
				}
				
				//Sets Back the AP configuration value
				NavigatorApplication.addSetupWizardValue(WizardAdapter.AP_CONFIGURED, false);
			}

		} else if (e.getID() == idAPDisconnected){
			LOG.log(Level.INFO, "Access Point was disconnected!");
			
			latestAPStatus = AP_DISCONNECTED;
		}else{
			// This branch handles any ID that matches neither constant.
			LOG.info("Not a valid event for 'AccessPointMonitorAction'");

			latestAPStatus = AP_UNKNOWN_STATUS;
		}
	} 
	
	/**
	 * Returns the status of the last handled event, or unknown if no event has been handled yet.
	 */
	int getLatestAPStatus() {
		return latestAPStatus;
	}
	
}
