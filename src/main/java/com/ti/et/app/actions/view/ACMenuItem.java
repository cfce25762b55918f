package com.ti.et.app.actions.view;

import com.ti.education.utils.gui.GenericUIUtils;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentInputMapUIResource;

/**
 * This class adds a localized icon to menu items to make them polymorphic 
 * with the toolbar buttons and aligned with their names.
 */
public class ACMenuItem extends JMenuItem {
	private static final long serialVersionUID = 2905244345613544831L;

	private boolean f_showicon;
	
  	public ACMenuItem(ACAction action, boolean showicon) {
		super(action);
		f_showicon = showicon;
		// This runs after super(action), so the action's own property setup happens first and the
		// resource icon and mnemonic are applied on top of it.
		configureFromResources(action);
	this.setName((String)action.getValue(ACAction.OBJECT_NAME));
  	}
  	

	public String getToolTipText() {
		return super.getToolTipText();
	}
	   /**
     * Sets the properties on this menu item to match those in 
     * the passed in <code>Action</code>.
	 */
	@Override
	protected void configurePropertiesFromAction(Action a) {
		super.configurePropertiesFromAction(a);
	}	
	
   /**
     * Configure the action with resources from the localized 
     * specific properties.
     */
    protected void configureFromResources(ACAction action) {
    	Icon icon = (Icon) action.getValue(ACAction.SMALL_ICON);
    	if (icon == null) icon = (Icon) action.getValue(ACAction.MEDIUM_ICON);
    	if (icon == null) icon = (Icon) action.getValue(ACAction.LARGE_ICON);
    	// Compared by reference with the null-icon sentinel; any other icon, including null, goes
    	// to setIcon.
    	if (icon != GuiUtils.createNullIcon()) setIcon(icon);
    	
    	// if the icon was not set
    	if ( !f_showicon || getIcon() == null)
    	{
    		// Force the same space in an entire menu
    		// Set a blank icon (null icon doesn't help)
    		setIcon(BLANK_ICON);
    	}
		
		// process the mnemonic
		if ( !PlatformManagement.isMac() 
				&& GenericUIUtils.isMnemonicEnabledByLocale() )
		{
			// get mnemonicString
			String mnemonicStr = null;
			mnemonicStr = action.getActionResourceString("MenuItem.MnemonicKey", null);			
			if ( mnemonicStr != null && mnemonicStr.length() > 0 )
			{ 
				setMnemonic((int) mnemonicStr.charAt(0));
			}
		}
		
		// if the action has associated a accelerator, then check this 
		// menu item to allow for future hot keys
		KeyStroke keyStroke = 
			(KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
		if ( keyStroke != null )
		{
			this.setAccelerator(keyStroke);
			// Any item that has an accelerator is forced enabled so its hot key can fire.
			this.setEnabled(true);
		}
    }

	/**
	 * add a key stroke binding to this menu item, active when it is in the focused window
	 * @param keyString the key stroke description; if it does not parse, no binding is added
	 */
	public void addAcceleratorBinding(String keyString) {
		if ( PlatformManagement.isMac() )
		{
			// Mac uses the meta key instead of CONTROL
			keyString = keyString.replaceFirst("control", "meta");
		}
		
			// The binding lives in the WHEN_IN_FOCUSED_WINDOW UI map and triggers doClick, so the
			// key works anywhere in the window. The map is created if the UI has none.
			InputMap input = SwingUtilities.getUIInputMap(this, JComponent.WHEN_IN_FOCUSED_WINDOW);
			KeyStroke keyStroke = KeyStroke.getKeyStroke(keyString);
			if ( keyStroke != null ) {
				if (input == null) {
					input = new ComponentInputMapUIResource(this);
					SwingUtilities.replaceUIInputMap(this, JComponent.WHEN_IN_FOCUSED_WINDOW, input);
				}
				input.put(keyStroke, "doClick");
			}
	}
	
	/**
	 * Paints nothing; it only reserves 16x16 of space.
	 */
	public static final Icon BLANK_ICON = new Icon() {
        public void paintIcon(Component component, Graphics g, int x, int y) {
        }
        public int getIconWidth() {return 16;}
        public int getIconHeight() {return 16;}
    };
}
