/*
 * Reaches the network manager's CommunicationCommands class through reflection. The static block
 * resolves the class and eight public no-argument methods once. Each public method invokes one or
 * more of them, passing the adapter's Class object as receiver, which Method.invoke ignores for
 * static methods. Failures are logged and turned into a fallback result: false, an empty list or
 * null. If a lookup failed, its Method field stays null, and every call that uses it ends in that
 * fallback.
 */
package com.ti.et.nm.integration.controller;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CommunicationCommandsAdapter {
	
	// LOG
	private static final Logger LOG = Logger.getLogger(CommunicationCommandsAdapter.class.getName());
	
	private static Class<?> commCommands;
	
	private static Method isInitialized;
	private static Method initialize;
	private static Method isConnected;
	private static Method getDeviceList;
	private static Method getAPInfo;
	private static Method getAPHardwareType;
	private static Method getAPHardwareBand;
	private static Method getAPFirmwareVersion;
	
	static{
		// The returned flag is dropped, so only the log shows whether loading succeeded.
		loadNetworkManagerComponents();
	}
	
	/**
	 * 	Loads Non-GUI components from NetworkManager in order to use them in Phoenix for firmware upgrade
	 * @return true if all components were loaded
	 */
	static boolean loadNetworkManagerComponents(){

		boolean bLoaded = true;
	
		// Load CommunicationCommands class
		try{
			// If this fails, commCommands stays null and each getMethod below throws
			// NullPointerException, which is caught and leaves its field null. All eight lookups
			// are still attempted.
			commCommands = Class.forName("com.ti.eps.networkmanager.comm.commands.CommunicationCommands");
		}catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load CommunicationCommands class", e);
			bLoaded = false;
		}
		
		//[CommunicationCommands] Load 'isInitialized' method
		try {
			isInitialized = commCommands.getMethod("isInitialized");
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load CommunicationCommands.isInitialized method", e);
			bLoaded = false;
		}
		
		//[CommunicationCommands] Load 'initialize' method
		try {
			initialize = commCommands.getMethod("initialize");
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load CommunicationCommands.initialize method", e);
			bLoaded = false;
		}
		
		//[CommunicationCommands] Load 'isConnected' method
		try {
			isConnected = commCommands.getMethod("isConnected");
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load CommunicationCommands.isConnected method", e);
			bLoaded = false;
		}
		
		//[CommunicationCommands] Load 'getDeviceList' method
		try {
			getDeviceList = commCommands.getMethod("getDeviceList");
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load CommunicationCommands.getDeviceList method", e);
			bLoaded = false;
		}
		
		//[CommunicationCommands] Load 'getAPInfo' method
		try {
			getAPInfo = commCommands.getMethod("getAPInfo");
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load CommunicationCommands.getAPInfo method", e);
			bLoaded = false;
		}
		//[CommunicationCommands] Load 'getAPHardwareType' method
		try {
			getAPHardwareType = commCommands.getMethod("getAPHardwareType");
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load CommunicationCommands.getAPHardwareType method", e);
			bLoaded = false;
		}
		//[CommunicationCommands] Load 'getAPBand' method
		try {
			// The field is named getAPHardwareBand, but the method it looks up is getAPBand.
			getAPHardwareBand = commCommands.getMethod("getAPBand");
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load CommunicationCommands.getAPBand method", e);
			bLoaded = false;
		}
		//[CommunicationCommands] Load 'getFirmwareVersion' method
		try {
			getAPFirmwareVersion = commCommands.getMethod("getFirmwareVersion");
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Unable to load CommunicationCommands.getFirmwareVersion method", e);
			bLoaded = false;
		}
		
		if( bLoaded )
			LOG.log(Level.INFO, "Static init of 'CommunicationCommandsAdapter' has finished correctly. All components from Network Manager were loaded.");
		else
			LOG.log(Level.SEVERE, "There was an error during static init of 'CommunicationCommandsAdapter'. Some Network Manager's components might have not been loaded.");
		
		return bLoaded;
	}
	
	
	//[CommunicationCommands] Initialize the Communications and check the Access Point connection
    public static boolean initializeCommunications(){
        
        // Catching Throwable means a null Method, a non-Boolean result or an exception from the
        // target all make this return false.
        try{
        	// Initialize the Communications if not done yet
            if(!((Boolean)isInitialized.invoke(CommunicationCommandsAdapter.class)).booleanValue()){
            	LOG.log(Level.INFO, "Bridge not initialized, initializing...");
            	initialize.invoke(CommunicationCommandsAdapter.class);
            }

        	// The connection is checked even right after initializing, and this result alone
        	// decides the return value.
        	boolean bReturn = ((Boolean)isConnected.invoke(CommunicationCommandsAdapter.class)).booleanValue();
        	
        	if( !bReturn ){
        		LOG.log(Level.INFO, "Access Point not connected!");
        	}

        	return bReturn;
        	
        }catch(Throwable e){
            LOG.log(Level.SEVERE, "Error trying to initialize bridgelink", e);
            return( false );
        }

    }
	
    
    @SuppressWarnings("unchecked")
    public static ArrayList<String[]> getAssociatedDevices() {

        //Will return a empty list instead of null result
        ArrayList<String[]> al = new ArrayList<String[]>();
        // get the devices list
        Object o = null;
        try {
            o = getDeviceList.invoke(CommunicationCommandsAdapter.class);
        }
        catch (Throwable e) {
            LOG.log(Level.SEVERE, "Error trying to get list of Access Point associated devices", e);
        }
        
        // Anything other than an ArrayList, including null from a failed call, leaves the empty
        // list, so this never returns null. Element types are not checked, so an item that is not
        // a String[] fails only when a caller reads it.
        if (o != null && o instanceof ArrayList<?>) {
            al = (ArrayList<String[]>) o;
        }
        return al;
    }

    
    public static String getNetworkName() {

        Object o = null;
        try {
            //Gets the AP info, the AP name is its second entry
            o = getAPInfo.invoke(CommunicationCommandsAdapter.class);
        }
        catch (Throwable e) {
            LOG.log(Level.SEVERE, "Error trying to get Access Point info", e);
        }

        String apName = null;
        // For example, info {a, b} returns b; a one-element array, a result that is not a
        // String[], or a failed call returns null.
        if (o != null && o instanceof String[]) {
            String[] s = (String[]) o;
            if (s.length > 1) {
            	apName = s[1];
            }
        }
        
        return apName;
    }
    
    
    public static String getAPType() {

    	String s = null;

    	// Returns the result's toString, or null when the lookup failed, the call threw, or the
    	// result was null. This value becomes the type field of the event fired on each
    	// connection.
    	try{
			Object o = getAPHardwareType.invoke(CommunicationCommandsAdapter.class);

			if( o != null )
				s = o.toString();

        }
        catch (Exception e) {
            LOG.log(Level.SEVERE, "Error trying to get list of Access Point type", e);
        }
    	
    	return( s );
    }
    
    
    public static String getAPBand() {

    	String s = null;
    	
    	// Same fallback as getAPType; the result fills the band field of the connection event.
    	try{
			Object o = getAPHardwareBand.invoke(CommunicationCommandsAdapter.class);

			if( o != null )
				s = o.toString();

        }
        catch (Exception e) {
            LOG.log(Level.SEVERE, "Error trying to get list of Access Point band", e);
        }
    	
    	return( s );
    }

    public static String getFirmwareVersion() {
    	
    	String s = null;
    	
    	// Same fallback again; the result fills the firmware field of the connection event, so
    	// listeners must handle null.
    	try{
			Object o = getAPFirmwareVersion.invoke(CommunicationCommandsAdapter.class);

			if( o != null )
				s = o.toString();

        }
        catch (Exception e) {
            LOG.log(Level.SEVERE, "Error trying to get list of Access Point firmware", e);
        }
    	
    	return( s );
    }
	
}
