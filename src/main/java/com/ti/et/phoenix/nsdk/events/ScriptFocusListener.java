package com.ti.et.phoenix.nsdk.events;

import java.util.EventListener;

/**
 * Defines a listener to receive notification when a specific script window has
 * come into focus. 
 */
public interface ScriptFocusListener<E extends ApplicationEvent<?>> extends EventListener {
	
	/**
	 * Provides call back on the script has focus has changed.  This method will
	 * not be called when a new script has been opened or closed.
	 */
	public void scriptFocusChanged(E event);
	
	/**
	 * Provides call back when a script has been opened.
	 */
	public void scriptOpened(E event);
	
	/**
	 * Called when the event type is Closed, not through scriptFocusChanged.
	 */
	public void scriptClosed(E event);
}
