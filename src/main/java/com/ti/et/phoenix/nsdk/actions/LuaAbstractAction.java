package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * The Class LuaAbstractAction provides the abstract base class for Lua IDE actions
 *
 */
public abstract class LuaAbstractAction extends MasterBaseAbstractAction {
	private static final long serialVersionUID = 1L;

	private final boolean isToggleAction;
	private boolean hideActionText;


	protected LuaIdeApplication luaIdeApp;
	
	public static final String ON_ICON_KEY = "onIcon";
	public static final String OFF_ICON_KEY = "offIcon";
	
	/** The static string name for the button name of this action. string */
	public static final String BUTTON_NAME_KEY = "buttonName";
	
	/** The static string name for the on text of this action is string. */
	public static final String ACTION_ON_TEXT_KEY = "onName";
	
	/** The static string name for the off text of this action is string. */
	public static final String ACTION_OFF_TEXT_KEY = "offName";
	
	/** The static string name for the tooltip text of the off state */
	public static final String TOOL_TIP_OFF_TEXT_KEY = "tooltipOff";
	
	/** The static string name for the tooltip text of the on state */
	public static final String TOOL_TIP_ON_TEXT_KEY = "tooltipOn";
	
	/** The static string name for hiding the button text. boolean */
	public static final String HIDE_ACTION_TEXT_PROPERTY = "hide_action_text";
	
	public static final String ENABLED_ACTION_PROPERTY = "disable_action";

	
	/**
	 * Works with any AbstractApplication, but luaIdeApp stays null unless app is a
	 * LuaIdeApplication; subclasses that dereference it need that type.
	 */
	LuaAbstractAction(final AbstractApplication app, final LuaActions enumType) {
		super(app.getResourceManager(), enumType.getKey());
		final IResourceManagement resMgr = app.getResourceManager();
		if (app instanceof LuaIdeApplication){
			luaIdeApp = (LuaIdeApplication)app;

		} 
		isToggleAction = enumType.isToggleAction();
		this.hideActionText = false;
		final String offIconPath = resMgr.lookupMessage(enumType.getKey()
                                          + ".off.mediumIcon");
	    // "###" is the lookup result treated as "no entry"; missing or empty keys leave the icon
	    // unset, so getToolBarIconForToggledState may return null.
	    if( offIconPath.equals("###") == false && offIconPath.equals("") == false ) {
	    	final ImageIcon offImageIcon = resMgr.createImageIcon(offIconPath);
	        putValue(OFF_ICON_KEY, offImageIcon);
	        // The off icon doubles as the medium icon, so the off state is the default appearance.
	        putValue("MediumIcon", offImageIcon);
	    }
		final String onIconPath = resMgr.lookupMessage(enumType.getKey()
                                          + ".on.mediumIcon");
	    if( onIconPath.equals("###") == false && onIconPath.equals("") == false ) {
	        putValue(ON_ICON_KEY, resMgr.createImageIcon(onIconPath));
	    }
	}
	
    @Override
	public void setupProperties(final IResourceManagement resMgr,
								final Action action, final String key) {
    	
    	super.setupProperties(resMgr, action, key);
    	
    	//get the non-ctrl action name.
    	String value = resMgr.lookupMessage(key + ".off.text");
        if( value.equals("###") == false && value.equals("") == false ) {
            action.putValue(ACTION_OFF_TEXT_KEY, value);
        }

		// The on text sets NAME first, so a ".menu.text" entry below wins over it when both exist.
		value = resMgr.lookupMessage(key + ".on.text");
        if( value.equals("###") == false && value.equals("") == false ) {
            action.putValue(Action.NAME, value);
            action.putValue(ACTION_ON_TEXT_KEY, value);
        }
    	
    	//override the non-ctrl action name.
    	value = resMgr.lookupMessage(key + ".menu.text");
    	if( value.equals("###") == false && value.equals("") == false ) {
            action.putValue(Action.NAME, value);
        }
    	
		value = resMgr.lookupMessage(key + ".name.btn");
        if( value.equals("###") == false && value.equals("") == false ) {
            action.putValue(BUTTON_NAME_KEY, value);
        }
		
		value = resMgr.lookupMessage(key + ".on.tooltip");
        if( value.equals("###") == false && value.equals("") == false ) {
            action.putValue(TOOL_TIP_ON_TEXT_KEY, value);
        }
        
        // Without an off tooltip the tooltip falls back to SHORT_DESCRIPTION, which may itself be
        // null.
        value = resMgr.lookupMessage(key + ".off.tooltip");
        if( value.equals("###") == false && value.equals("") == false ) {
        	action.putValue(TOOL_TIP_OFF_TEXT_KEY, value);
    		action.putValue("ToolTipText", value);
        }
        else {
        	action.putValue("ToolTipText", this.getValue(Action.SHORT_DESCRIPTION));
        }
        
        value = resMgr.lookupMessage(key + ".default.selectState");
        if( value.equals("###") == false && value.equals("") == false ) {
        	// Any text other than "true" (ignoring case) becomes false.
        	action.putValue(Action.SELECTED_KEY, Boolean.valueOf(value));
        }
        
        // Accelerators from resources are applied only off the Mac.
        if(!PlatformManagement.isMac()) {
	        value = resMgr.lookupMessage(key
	                + ".accelerator");
	        if (value.equals( "###" ) == false
	             && value.equals( "" ) == false) {
	            // An unparsable stroke string yields a null KeyStroke, which clears the
	            // accelerator.
	            action.putValue(Action.ACCELERATOR_KEY, KeyStroke
	                .getKeyStroke(value));
	        }
        }
    }
    

	/**
	 * Returns the icon stored under the given key.
	 * @param key the key ON or OFF
	 * @return An ImageIcon
	 */
	public ImageIcon getToolBarIconForToggledState(final String key) {
		ImageIcon newIcon;

		// Throws ClassCastException if the key holds something that is not an ImageIcon.
		newIcon = (ImageIcon)this.getValue(key);

		return newIcon;
	}
	


	/**
	 * Gets value for key as a string.  
	 * this method can be used instead of any of the get*(Value,key) methods
	 * @param key   the key for action
	 * @return    the keys property as string, "###" will be returned if
	 * 					it was not set.
	 */
	public String getString(final String key) {
		// "###" matches the sentinel used for missing resource lookups, so callers can test one
		// value for "unset".
		String retStr = "###";

		final Object obj = this.getValue(key);
		if (obj == null) {
			retStr = "###";
		} else if (obj instanceof String) {
			retStr = (String)obj;
		} else {
			retStr = obj.toString();
		}
		return retStr;
	}

	public boolean isToggleAction() {
		return isToggleAction; 
	}
	
	
	public void setHideActionText( final boolean hideActionText ) {
		final boolean oldValue = this.isHideActionText();
		this.hideActionText = hideActionText;
		
		// Fires only on an actual change, so listeners never see a no-op event.
		if( oldValue != hideActionText ) {
			this.firePropertyChange(HIDE_ACTION_TEXT_PROPERTY,
					oldValue, hideActionText);
		}
		

	}


	public boolean isHideActionText() {
		return hideActionText;
	}
	
	

	public String getText() {
		return this.getString(Action.NAME);
	}
	
	
	@Override
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		super.firePropertyChange(propertyName, oldValue, newValue);
	}

	public boolean isSelected()
	{

		LOG.finest(this + " is selected = " + this.getValue(SELECTED_KEY));

		// Throws NullPointerException when SELECTED_KEY was never set, such as a non-toggle action
		// without ".default.selectState".
		return ( (Boolean)this.getValue(SELECTED_KEY) ).booleanValue();
	}

}
