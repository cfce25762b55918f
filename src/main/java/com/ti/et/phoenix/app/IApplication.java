package com.ti.et.phoenix.app;

import com.ti.et.framework.IPerspective;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.app.view.IFocusManager;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;

/**
 * Interface for the main applications, also called perspectives.
 * 
 */
public interface IApplication
{
	/**
	 * Get the main frame of the Application.
	 */
	public MainFrame getMainFrame();
	
	/**
	 * Returns the parent app of this sub application perspective
	 */
	public Application getParentApp();
	
	/**
	 * Get the focus manager associated with this Application.
	 */
	public IFocusManager getFocusManager();
	
	/**
	 * Gets the manager of all actions associated with this Application.
	 */
	public IActionManager getActionManager();
	/**
    * When the Application is opened.
    */
	public void didOpen();
	
	/**
	 * When the Application is closed.
	 */
	public void didClose();

	/**
	 * Called before the Application is opened. 
	 */
	public boolean willOpen();

	/**
	 * Calls before the user enables the classNetwork.
	 */
	public boolean willEnableClassNetwork();
	
    /**
     * Calls before the user disables the classNetwork.
     */
    public boolean willDisableClassNetwork();
    
    /**
     * Calls after classNetwork is disabled
     */
    public void didDisableClassNetwork();
    
    /**
     * Calls after classNetwork is enabled
     */
    public void didEnableClassNetwork();
	
	/**
	 * Called before the Application is closed. 
	 */
	public boolean willClose();
	
	/**
     * Called before the Application is force closed.
     */
	public boolean willForceClose();
	
	/**
	 * Gets the Application name
	 */
	public String getName();
	
    /**
     * Initializes the delegates before didOpen() is called.  
     * This method should only be notified once the delegate is added to the Application's delegateManager
     */
	public void initDelegate(); 
	
	/**
	 * Gets the perspective associated with this Application.
	 * 
	 * @return perspective associated with this Application
	 */
	public IPerspective getPerspective();
	
	/**
	 * Gets the resource manager associated with this Application
	 * 
	 * @return resource manager associated with this Application
	 */
	public IResourceManagement getResourceManager();
	
	/**
	 * Gets the property manager associated with this Application
	 * 
	 * @return user property manager associated with this Application
	 */
	public IUserPropertyManagement getUserPropertyManager();
	
	/**
	 * Gets the window title associated with this Application
	 * 
	 * @return the window title of this Application
	 */
	public String getTitle();
	/*
	 * checks if this application is active
	 */
	public boolean isActive();
	
	/*
	 * closes the application's perspective
	 */
    public void closePerspective();
   
}
