package com.ti.et.nm.integration.controller;

import java.awt.Container;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

/**
 * Reaches NetworkManager classes by reflection so this code compiles and starts without them on
 * the classpath; every lookup failure is logged, not thrown.
 */
public class AccessPointAdapter {
	
	// LOG
	private static final Logger LOG = Logger.getLogger(AccessPointAdapter.class.getName());

	/**
	 * Any of these stays null when its lookup fails, and later invocations then fail with an
	 * exception that is caught and logged.
	 */
	private static Class<?> accessPoint;
	private static Class<?> navigatorWizardSetupManager;
	private static Class<?> usbConnectionThread;
	private static Object instance;
	private static Method startUpdateApWizard;
	private static Method restartUpdateApWizard;
	private static Method isWizardLive;
	private static Method getInstance;
	private static Method monitorUSB;
	private static Method setClassSessionActive;
	private static Method setIsApplicationClosing;
	private static Container parentWindow;
	private static AccessPointMonitorAction monitorAction;
	
	static {
		// Runs once at class load, so a missing component is reported on first use of the adapter
		// and never retried.
		loadNetworkManagerComponents();
	}
	
	
	/**
	 * 	Loads Non-GUI components from NetworkManager in order to use them in Phoenix for checking 
	 *  on Access Point connection and firmware version
	 * @return true if all components were loaded
	 */
	static boolean loadNetworkManagerComponents(){

		boolean bLoaded = true;

		// Load AccessPoint class
		try{
			accessPoint = Class.forName("com.ti.eps.networkmanager.businesslogic.AccessPoint");
		}
		catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load 'AccessPoint' class from 'networkmanager' project", e);
			bLoaded = false;
		}
		// Load 'monitorUSB' method
		try{
			// If the class lookup above failed, accessPoint is null and this throws
			// NullPointerException, which the catch records as a load failure.
			monitorUSB = accessPoint.getMethod("monitorUSB", 
					boolean.class, 
					AbstractAction.class);
		}
		catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load 'monitorUSB' method from 'AccessPoint' class", e);
			bLoaded = false;
		}
		// Load Connection Thread class
		try{
			usbConnectionThread = Class.forName("com.ti.eps.networkmanager.businesslogic.USBConnectionThread");
		}
		catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load 'usbConnectionThread' class from 'networkmanager' project", e);
			bLoaded = false;
		}
		// Load 'setClassSessionActive' method
		try{
			setClassSessionActive = usbConnectionThread.getMethod("setClassSessionActive", 
					boolean.class);
		}
		catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load 'setClassSessionActive' method from 'USBConnectionThread' class", e);
			bLoaded = false;
		}
		// Load 'setIsApplicationClosing' method
		try{
			setIsApplicationClosing = usbConnectionThread.getMethod("setIsApplicationClosing", 
					boolean.class);
		}
		catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load 'setIsApplicationClosing' method from 'USBConnectionThread' class", e);
			bLoaded = false;
		}
		// Load WizardSetupManager class
		try{
			// The failure message for this class reuses the 'AccessPoint' text.
			navigatorWizardSetupManager = Class.forName("com.ti.eps.networkmanager.gui.setupwizard.NavigatorWizardSetupManager");
		}
		catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load 'AccessPoint' class from 'networkmanager' project", e);
			bLoaded = false;
		}
		// Load 'getInstance' method
		try{
			getInstance = navigatorWizardSetupManager.getMethod("getInstance");
		}
		catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load 'getInstance' method from 'NavigatorWizardSetupManager' class", e);
			bLoaded = false;
		}
		// Load 'isWizardLive' method
		try{
			isWizardLive = navigatorWizardSetupManager.getMethod("isWizardLive");
		}
		catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load 'isWizardLive' method from 'NavigatorWizardSetupManager' class", e);
			bLoaded = false;
		}
		// Load 'startUpdateApWizard' method
		try{
			// The Container parameter type must match exactly, or getMethod finds nothing.
			startUpdateApWizard = navigatorWizardSetupManager.getMethod("startUpdateApWizard", Container.class);
		}
		catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load 'startUpdateApWizard' method from 'NavigatorWizardSetupManager' class", e);
			bLoaded = false;
		}
		// Load 'restartUpdateApWizard' method
		try{
			restartUpdateApWizard = navigatorWizardSetupManager.getMethod("restartUpdateApWizard");
		}
		catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load 'restartUpdateApWizard' method from 'NavigatorWizardSetupManager' class", e);
			bLoaded = false;
		}
		
		// Created even when lookups failed; its constructor performs its own, separate reflective
		// loading.
		monitorAction = new AccessPointMonitorAction();
		
		if( bLoaded )
			LOG.log(Level.INFO, "Static init of 'AccessPointAdapter' has finished correctly. All components from Network Manager were loaded.");
		else
			LOG.log(Level.SEVERE, "There was an error during static init of 'AccessPointAdapter'. Some Network Manager's components might have not been loaded.");
		
		return bLoaded;
	}

	/**
	 * Sets the containing window in order to be able to pop-up the firmware upgrade window  
	 * @param parentWindow
	 */
	public static void setParentWindow(Container parentWindow) {
		AccessPointAdapter.parentWindow = parentWindow;
	}

	/**
	 * Returns the containing window where all Phoenix is located
	 * @return the parent window
	 */
	public static Container getParentWindow() {
		return parentWindow;
	}
	
	
	/**
	 * Starts/stops the Access Point connection monitor thread.
	 * @param start
	 */
	public static void runMonitorThread(boolean start){

		try{
			LOG.log(Level.INFO, (start?"Starting":"Stopping")+" thread to monitor Access Point status (connected/disconnected)");
			// Static method, so the target is null; the same monitorAction instance receives every
			// connect and disconnect event.
			monitorUSB.invoke(null, start, monitorAction);
		}
		catch (Exception e) {
			LOG.log(Level.SEVERE, "Error trying to invoke 'monitorUSB' method from 'AccessPoint' class", e);
		}
	}
	
	/**
	 * Sends the state from Class session to the AP monitor thread
	 * @param state
	 */
	public static void setClassSessionStateToUSBMonitorThread(boolean state) {
		try{
			LOG.log(Level.INFO, "Setting Class session state to USBMonitorThread");
			// Also static on the thread class, hence the null target.
			setClassSessionActive.invoke(null, state);
		}
		catch (Exception e) {
			LOG.log(Level.SEVERE, "Error trying to invoke 'setClassSessionActive' method from 'USBMonitorThread' class", e);
		}
		
	}
	
	/**
	 * Notifies the Application closing state to the AP monitor thread.
	 * @param state
	 */
	public static void notifyApplicationClosingToAPMonitorThread(boolean state) {
		try{
			LOG.log(Level.INFO, "Setting Application Closing state to USBMonitorThread");
			setIsApplicationClosing.invoke(null, state);
		}
		catch (Exception e) {
			LOG.log(Level.SEVERE, "Error trying to invoke 'setIsApplicationClosing' method from 'USBMonitorThread' class", e);
		}
	}
	
	/**
	 * Starts the Access Point firmware upgrade wizard.
	 * This action is done in a separate thread.
	 */
	public static void upgradeAPFirmware(){
		LOG.log(Level.INFO, "Upgrading Access Point's firmware");
		
		(new Thread(){
			public void run(){
				try{
					
					// The singleton is fetched again on every call and kept in a shared static
					// field.
					instance = getInstance.invoke(null);
					
					// Unboxing throws NullPointerException if the call returns null; the catch
					// below then logs it.
					if( (Boolean)isWizardLive.invoke(instance) )
						// Wizard is already live, restart upgrade dialog
						restartUpdateApWizard.invoke(instance);
					else
						// Show upgrade dialog
						startUpdateApWizard.invoke(instance, parentWindow);
					
				} catch (Exception e) {
					LOG.log(Level.SEVERE, "Error trying to invoke 'upgradeFirmware' method from 'AccessPoint' class", e);
				}
			}
		}).start();
	}
	
}
