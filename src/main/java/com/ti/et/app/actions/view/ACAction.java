package com.ti.et.app.actions.view;

import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/** An extended version of AbstractAction that fills itself in from
 *  information contained in resources.  ACActions can be associated with 
 *  either a ACMenuItem or a ACToolbarButton
 */
public abstract class ACAction extends AbstractAction {
	private static final long serialVersionUID = 8092783072522870617L;
	
	private static final Logger LOGGER = Logger.getLogger(ACAction.class.getName());

	/**
	 *  The parent frame of the action. 
	 */
	protected JFrame parentFrame = null;
	
	/**
	 * The actions unique ID used to find its localized resources.
	 * The actionId should be unique within the application, and spaces
	 * between words should be omitted 
	 */
	protected String actionId;

	// ################################################################################
	// STATIC CONSTANT ATTRIBUTE STRINGS
	// ################################################################################	

    /** An attribute string used for the actions small-size icon. */
    public static final String SMALL_ICON = "smallIcon";
    
    /** An attribute string used for the actions medium-size icon. */
    public static final String MEDIUM_ICON = "mediumIcon";
    
    /** An attribute string used for the actions large-size icon. */
    public static final String LARGE_ICON = "largeIcon";          
   
    /** An attribute string used for the actions name. */
    public static final String NAME = "name";
 
    /** An attribute string used for the actions object name. */
    public static final String OBJECT_NAME = "ObjectName";
    	    
	/** The IResourceManagement interface to lookup localized strings and images. */
	private IResourceManagement resourceMgr;
	
	// ################################################################################
	// CONSTRUCTORS
	// ################################################################################
	
	/**
	 * Construct using the actionId and the parent frame.
	 * The actionId cannot contain spaces 
	 * @see #setActionId
	 * @param resourceMgr the resource manager
	 * @param actionId the action ID string, spaces not allowed
	 * @param parentFrame the associated parent frame
	 */
	public ACAction(IResourceManagement resourceMgr, String actionId, JFrame parentFrame){
		// The resource manager has to be set before setActionId, because that call loads all
		// properties from resources right away.
		this.resourceMgr = resourceMgr;
		if ( actionId == null )
		{
			throw new IllegalArgumentException("actionId cannot be null");
		}
		// The id is joined into keys such as "Action.<id>.text", so spaces are rejected to keep
		// those keys well formed.
		if ( actionId.indexOf(" ") >= 0 )
		{
			throw new IllegalArgumentException("actionId '"
					+ actionId + "' cannot contain spaces");
		}
		
		this.parentFrame = parentFrame;
		setActionId(actionId);
	}
	
	
	
	// ################################################################################
	// ACTION METHODS
	// ################################################################################
	
	/**
	 * implement the IActionEvent.actionPerformed method by delegating to the abstract
	 * action() method
	 * 
	 */
	public final void actionPerformed(ActionEvent e) {	
		// Final, so subclasses put their behavior in action(); preAction and postAction are not
		// called from here.
		action(e);
	}
	
	public abstract void preAction();
	public abstract void action(ActionEvent e);
	public abstract void postAction();	

	/** 
	 * @return the unique identifier given for the action.  
	 */
	public String getActionId()
	{
		return actionId;
	}
	
	/**
	 * Change the actionCommand property of this action.
	 * @param actionId sets the action Identifier
	 */
	
	public void setActionId(String actionId) {
		this.actionId = actionId;
		// The action command always equals the id, and changing the id reloads every
		// resource-backed property.
		this.putValue(Action.ACTION_COMMAND_KEY, this.actionId);

		configureFromResources();
	}

	/**
	 * get the accelerator setting for this action
	 * @return the accelerator string
	 */
	public String getAcceleratorStr()
	{
    	return getActionResourceString("AcceleratorKey", null);    	
	}
	
	// ################################################################################
	// CONFIGURE METHODS
	// ################################################################################
	
	/**
	 * Configure the action with resources from the localization 
	 * specific properties.
	 */
	public void configureFromResources()
	{		
		// The HideTree and ShowTree ids take their mnemonic from the "MenuItem.MnemonicKey"
		// resource instead of "MnemonicKey".
		boolean isMenuItem = false;
		
		// determine the name, i.e. the label on the button
		putValue(Action.NAME, 
				getActionResourceString("text", actionId));
		
		// the object name: 
		putValue(ACAction.OBJECT_NAME,
				getActionResourceString(ACAction.NAME, actionId));
		
		// is this a treeMenu item?
		if ( actionId.equals("HideTree") || actionId.equals("ShowTree") )
		{
			isMenuItem = true;
		}
		
		// and the ToolTip
		putValue(Action.SHORT_DESCRIPTION, 
			getActionResourceString("desc", null));	
			
		// configure from the ACCELERATOR string
		String acceleratorStr = getActionResourceString("AcceleratorKey", null);
		// only when the accelerator is not blank
		if ( acceleratorStr != null && acceleratorStr.length() > 0 )
		{
			// determine the short-cuts
			if ( PlatformManagement.isMac() )
			{
				// Mac uses the meta key instead of CONTROL
				acceleratorStr = acceleratorStr.replaceFirst("control", "meta");
			}
			
			// If the string does not parse, getKeyStroke returns null and the accelerator is
			// stored as null.
			putValue(Action.ACCELERATOR_KEY, 
					KeyStroke.getKeyStroke(acceleratorStr));
		}
		
		// process the mnemonic
		if ( !PlatformManagement.isMac() )
		{
			String mnemonicStr = null;
			// for treeMenu values only, use special mnemonic keys
			if (isMenuItem)
			{
				mnemonicStr = getActionResourceString("MenuItem.MnemonicKey", null);
			}
			else
			{
				mnemonicStr = getActionResourceString("MnemonicKey", null);
			}
			
			if ( mnemonicStr != null && mnemonicStr.length() > 0 )
			{ 
				putValue(Action.MNEMONIC_KEY, (int) mnemonicStr.charAt(0));
			}
		}
				
		// determine the appropriate iconName to use
		String  smallIconName = null;
		String mediumIconName = null;;
		
		// if on mac check for a "mac" qualifier first 
		if ( PlatformManagement.isMac() )
		{
			smallIconName = getActionResourceString("mac.smallIcon", null);
		}
		
		// These "###" tests compare references, not contents, so they only match the interned
		// literal. A missing mac key gives null here, so the default key is tried next.
		if ( smallIconName == null || smallIconName == "###" )
		{
			// If no mac specific value is available for the smallIcon property, 
			// we use the default property name.  Also, if it's not mac, we 
			// only try the default property name, not the "mac" qualified name
			smallIconName = getActionResourceString("smallIcon", this.actionId);
		}
		
		// set the smallIconName
		if (smallIconName != "###" && ! smallIconName.equals("") ) 
		{			
			putValue(ACAction.SMALL_ICON, 
					 resourceMgr.createImageIcon(smallIconName));
		}
		
		// if on mac check for a "mac" qualified value first
		if ( PlatformManagement.isMac() )
		{
			mediumIconName = getActionResourceString("mac.mediumIcon", null);
		}
		
		if ( mediumIconName == null || mediumIconName == "###" )
		{
			// If no mac specific value is available for the mediumIcon property, 
			// we use the default property name.  Also, if it's not mac, we 
			// only try the default property name, not the "mac" qualified name
			mediumIconName = getActionResourceString("mediumIcon", this.actionId);
		}
		
		// set the mediumIconName
		if (mediumIconName != "###") 
		{
			putValue(ACAction.MEDIUM_ICON, 
					 resourceMgr.createImageIcon(mediumIconName));
		}
	}

	/**
	 * @return the medium-size icon of this action
	 */
	public ImageIcon getToolBarIcon()
	{
		return ((ImageIcon) this.getValue(ACAction.MEDIUM_ICON));
	}

	/** Creates the icon named by the given action resource key.
	 */
	public Icon getResourceIcon(String key) {
		String iconName = null;
		iconName = getActionResourceString(key, null);
		return resourceMgr.createImageIcon(iconName);
	}

	/**
	 * get the resource string for a "key" hanging from Action.<id>
	 * @param key the resource key below Action.<id>
	 * @param defaultInfo the value returned when no resource is found
	 * @return the resource string, or defaultInfo
	 */
	public String getActionResourceString(String key, String defaultInfo) {
		String value = null;
		// For example, id "Save" and key "desc" give the key "Action.Save.desc".
		String s = "Action." + actionId + "." + key;
		try {
			value = resourceMgr.lookupMessage(s);
		} catch (MissingResourceException e) {
			// A missing resource is logged and treated as absent, so the caller gets defaultInfo
			// instead of an exception.
			LOGGER.log(Level.WARNING, "getActionResourceString threw exception", e);
		}
		if (value == null)
			value = defaultInfo;
		return value;
	}	
}
