package com.ti.et.app.nav.debug;

import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.host.platform.utils.NavPlatformManagement;
import com.ti.eps.nav.integration.NavCompLocator;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.util.EventObject;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public abstract class BaseAbstractAction extends AbstractAction{
	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(BaseAbstractAction.class.getName()); 
	public static final String MEDIUM_ICON = "MediumIcon";
	public static final String LARGE_ICON = "LargeIcon";
	
	public BaseAbstractAction(){}

	/** Constructor.
	*
	* @param name The name of the resource.
	*/
	public BaseAbstractAction(String name)
	{
	   this(name, null, null);
	}

	/** Constructor.
	*
	* @param name The name of the resource.
	* @param smallIcon The small icon for the action.
	* @param largeIcon The medium icon for the action.
	*/
	public BaseAbstractAction(String name, Icon smallIcon, Icon largeIcon)
	{
	   // Set up the icons
	   putValue(Action.SMALL_ICON, smallIcon);
	   putValue(MEDIUM_ICON, largeIcon);
	   setupProperties(this, name);
	   // Calls the subclass override while this constructor is still running, before the
	   // subclass's own fields are initialised.
	   updateEnableState();
	}
	
	/* This method has been over ridden to provide custom handling of action properties named "MnemonicKey" and
	 * "AcceleratorKey" on the Mac.
	 */
	@Override
	public void putValue(String key, Object value){
		Object newVal = value;
		
		if(key.equals(Action.ACCELERATOR_KEY)){
			if(value instanceof KeyStroke){
				if(NavPlatformManagement.isMac()){
					 String s = value.toString();
					 // On macOS, rewrites control modifiers in the keystroke text to meta so the
					 // shortcut uses the Command key.
					 s= s.replaceAll("control", "meta");
					 s= s.replaceAll("ctrl", "meta");
					 // If the rewritten text does not parse, getKeyStroke yields null and the
					 // accelerator is cleared.
					 newVal = KeyStroke.getKeyStroke(s);
				 }
			 }
		}else{
			if(key.equals(Action.MNEMONIC_KEY)){
				if(value instanceof Integer){
					//"clear" the mnemonic key
					if(NavPlatformManagement.isMac()){
						// Setting the mnemonic to 0 on macOS leaves no mnemonic key.
						newVal=0 ;
					}
				 }
			 }
		}
		
		super.putValue(key, newVal);
	}
	
	public static void setupProperties(Action action, String resource)
	{
	   // Set the name
	   action.putValue(Action.NAME, resource);
	   // The resource string serves as both the display name and the action command, and it is
	   // also the prefix for the lookup keys.
	   action.putValue(Action.ACTION_COMMAND_KEY, resource);

	   // Get the mnemonic and short description from the resource
	   try
	   {
		  action.putValue(Action.MNEMONIC_KEY,
						  MessageUtils.lookupMnemonic(resource + ".mnemonic"));
	   }
	   catch (StringIndexOutOfBoundsException ex)
	   {
		   // A missing mnemonic surfaces as StringIndexOutOfBoundsException and is only logged at
		   // FINE level.
		   if(LOGGER.isLoggable(Level.FINE)) LOGGER.log(Level.FINE, "No mnemonic for " + resource);
	   }

	   String shortDescKey = resource + ".desc";
	   String shortDesc = MessageUtils.lookupMessage(shortDescKey);
	   // This compares references, not contents, so it relies on lookupMessage returning the same
	   // "###" string instance for a missing key.
	   if (shortDesc != "###")
		  action.putValue(Action.SHORT_DESCRIPTION, shortDesc);

	   // Get the accelerator key from the resource
	   String acceleratorKey = resource + ".accelerator";
	   String pathAccelerator = MessageUtils.lookupMessage(acceleratorKey);
	   if (pathAccelerator != "###")
		  action.putValue(Action.ACCELERATOR_KEY,
					   KeyStroke.getKeyStroke(pathAccelerator));
	}
	
	/**
	 * Called from the constructor, so implementations must work before subclass fields are set.
	 */
	public abstract void updateEnableState();
	
	
	protected Frame getFrameFromSource(EventObject event){
		Frame retVal = null;

		if(event.getSource() instanceof JComponent){
			Window w = SwingUtilities.getWindowAncestor((JComponent)event.getSource());	

			if(w instanceof Frame){
				retVal =(Frame)w;
			}
		}
		if(retVal == null){
			// Falls back to the application frame when the source is not inside a Frame.
			retVal = NavCompLocator.getInstance().getAppUtils().getAppFrame();
		}

		return retVal;
	}
	   
	//For items in a JMenu's popup, use the frame holding that menu, which may differ from the source's frame
	protected Component getParentFromSource(EventObject event){
		Component retVal = getFrameFromSource(event);
		 
		if(event.getSource() instanceof Component){
			Component invoker = (Component)event.getSource();  
			 
			if(invoker.getParent() instanceof JPopupMenu){
				JPopupMenu parentPopup = (JPopupMenu)invoker.getParent();
				if(parentPopup.getInvoker() instanceof JMenu){
					JMenu parentMenu = (JMenu)parentPopup.getInvoker();
					
					// For an item in a submenu popup, this uses the container of the parent menu's
					// root pane instead of the source's frame.
					if(retVal != parentMenu.getRootPane().getParent())
						retVal = parentMenu.getRootPane().getParent();
				}
			}	
		}

		if(retVal == null)
			retVal = (Component)event.getSource();

		return retVal;
	}
}
