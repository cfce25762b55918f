package com.ti.et.phoenix.nsdk.events;

import java.awt.AWTEvent;
import java.util.EventListener;

/**
 * Parent to all specific Application Events.  Essentially an extension of
 * the AWTEvent.  The advantage here being that the App Events will operate
 * with their own custom Listeners.
 */
public abstract class ApplicationEvent<L extends EventListener> extends AWTEvent {
	
	private static final long serialVersionUID = 1L;
	
	protected final ApplicationEvents event;

	ApplicationEvent(Object source, ApplicationEvents event) {
		// The AWTEvent id is taken from the enum value, so a null event argument fails here with a
		// NullPointerException before the field is set.
		super(source, event.getEventId());
		this.event = event;
	}

	/**
	 * Identifies the event being fired on this event object.
	 */
	public ApplicationEvents getEventType() {
		// Subclasses such as ScriptFocusChangeEvent switch on this value to pick the listener
		// method.
		return event;
	}
	
	/**
	 * Fires the event on the provided listener, calling the correct method
	 * based on type.
	 * 
	 * @param listener
	 */
	public abstract void fireEvent(L listener);
}
