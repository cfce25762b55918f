/*
 * Menu item that stores native handles: data and callbackref for the click callback,
 * cleanCallbackref for a one-time cleanup callback, and ref for a native popup. MenuCallbackAction
 * reads data and callbackref when the item is clicked. dispose destroys the popup through
 * MenuFactory only when ref has been set, and finalize calls dispose as a final step.
 */
package com.ti.et.phoenix.jni.menus;

import com.ti.et.phoenix.jni.JNIReferencePointer;
import com.ti.et.phoenix.jni.MenuFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

public class MenuCallbackItem extends JMenuItem implements JNIReferencePointer {
	private static final long serialVersionUID = 1L;
	final static private Logger LOG = Logger.getLogger(MenuCallbackItem.class.getName());

	private boolean wasClicked = false;
	private long data;

	private long callbackref;
	private long cleanCallbackref;
	
	private String itemName;
	private String itemColor;
	
	/**
	 * A value of -1 means no native popup is attached, so dispose does nothing.
	 */
	long ref = -1;
	
	public void setItemName(String name){
		itemName = name;
	}
	
	public void setHexColor(String name){
		itemColor = name;
	}

	
	public String getItemName(){
		return itemName; 
	}
	
	public String getHexColor(){
		return itemColor;
	}
	
	public MenuCallbackItem(Action a) {
		super(a);
	}

	public MenuCallbackItem(Icon icon) {
		super(icon);
	}

	public MenuCallbackItem(String text, Icon icon) {
		super(text, icon);
	}

	public MenuCallbackItem(String text, int mnemonic) {
		super(text, mnemonic);
	}
	
	public MenuCallbackItem() {
		
	}

	public void setData(long obj) {
		this.data = obj;
	}

	public long getData() {
		return this.data;
	}

	public void setCallbackref(long callbackref) {
		this.callbackref = callbackref;
	}

	public long getCallbackref() {
		return callbackref;
	}

	public long getRef() {
		return ref;
	}

	public void setRef(long ref) {
		this.ref = ref;
	}
	
	public void setWasClicked(boolean clicked) {
		wasClicked = clicked;
	}
	
	public boolean getWasClicked() {
		return wasClicked;
	}
	
	/**
	 * Any exception from destroying the popup is logged as a warning and not rethrown. ref is not
	 * reset, so a second call tries to destroy the popup again.
	 */
	public void dispose() {
		if(ref != -1) {
			try {
				MenuFactory.MF_PopupDestroy(this, ref);
			} catch (Exception e) {
				LOG.log(Level.WARNING, "dispose caught an exception", e);
			}
		}
	}
	
	/**
	 * Runs dispose before the superclass finalizer so that a native popup still attached when the
	 * item is collected gets destroyed.
	 */
	protected void finalize() throws Throwable {
		dispose();
		super.finalize();
	}
	
    public long getCleanCallbackref() {
        return cleanCallbackref;
    }

    public void setCleanCallbackref( long cleanCallbackref ) {
        this.cleanCallbackref = cleanCallbackref;
    }
    
    /**
     * Zero means there is no cleanup callback. Resetting the handle to zero after the call makes
     * the cleanup run at most once, even if this method is called again.
     */
    public void callCleanCallbackItem() {
        if ( getCleanCallbackref() != 0 ) {
			LOG.finer( "doMenuItemCleanCallback (ref: " + getCleanCallbackref() + " data:" +
					getData() + ")");
			MenuFactory.doCallbackAction( this, getData(), getCleanCallbackref() );
            setCleanCallbackref( 0 );
        }
    }

}
