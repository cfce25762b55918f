package com.ti.et.nm.integration.controller;

import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

/**
 * Reflective bridge to the NetworkManager GUI class; a failed load only makes later calls log
 * errors.
 */
public class NetworkManagerAdapter {
	
	// LOG 
	private static final Logger LOG = Logger.getLogger(NetworkManagerAdapter.class.getName());
	
	private static Class<?> networkManager;
	
	private static Method setHelpURL;
	
	static {
		loadNetworkManagerComponents();	
	}

	/**
	 * Loads Non-GUI components from NetworkManager in order to use them in Phoenix for firmware upgrade
	 * 
	 * @return true if all components were loaded
	 */
	static boolean loadNetworkManagerComponents() {
		boolean bLoaded = true;

		// Load NetworkManager class
		try {
			networkManager = Class.forName("com.ti.eps.networkmanager.gui.NetworkManager");
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load 'NetworkManager' class from 'networkmanager' project", e);
			bLoaded = false;
		}

		// Load 'setHelpURL' method
		try {
			setHelpURL = networkManager.getMethod("setHelpURL", String.class);
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load 'setHelpURL' method from 'NetworkManager' class", e);
			bLoaded = false;
		}
		
		if (bLoaded)
			LOG.log(Level.INFO, "Static init of 'NetworkManagerAdapter' has finished correctly. All components from Network Manager were loaded.");
		else
			LOG.log(Level.SEVERE, "There was an error during static init of 'NetworkManagerAdapter'. Some Network Manager's components might have not been loaded.");

		return bLoaded;
	}


	/**
	 * Passes the Phoenix help URL to NetworkManager.
	 * 
	 * @param url
	 */
	public static void setHelpURL(String url) {
		try {
			// The URL is appended directly after the text, with no separator.
			LOG.log(Level.INFO, "Setting help URL to Network Manager" + url);

			// setHelpURL is a static method, so the target is null.
			setHelpURL.invoke(null, url);

		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Error trying to invoke 'setHelpURL' method from 'NetworkManager' class", e);
		}
	}
	
	
	/**
	 * Closes NetworkManager by sending a window closing event to its main window.
	 */
	public static void closeNetworkManager(){
		try {
			LOG.log(Level.INFO, "closing Network Manager");
			// Methods are looked up on every call with getDeclaredMethod, so they must be declared
			// on NetworkManager itself.
			Object nm = networkManager.getDeclaredMethod("getINSTANCE").invoke(null);
	    	if( nm != null ){
	    		// The cast fails with ClassCastException if the main window is not a JFrame; the
	    		// catch below logs it.
	    		JFrame mainWindow = (JFrame)networkManager.getDeclaredMethod("getMainWindow").invoke(nm);
	    		if( mainWindow != null ){
			    	WindowEvent e = new WindowEvent(mainWindow, WindowEvent.WINDOW_CLOSING);
			    	networkManager.getDeclaredMethod("windowClosing", WindowEvent.class).invoke(nm, e);
	    		}
	    	}
	    	
		}catch (Exception e) {
			LOG.log(Level.SEVERE, "Error trying to close the NetworkManager window", e);
		}
		
	}	
}
