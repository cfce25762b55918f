package com.ti.et.phoenix.nsdk.events;

import java.util.EventListener;

/**
 * Script Editor specific event.  This is basically a root class for any AWTEvent
 * that can be attributed to a Script Editor Instance.
 */
public abstract class ScriptEditorEvent<E extends EventListener> extends ApplicationEvent<E> {

	private static final long serialVersionUID = 1L;

	/**
	 * Fixed at construction; identifies the script editor instance the event belongs to, and
	 * subclasses read it through getScriptReference.
	 */
	private final long scriptReference;
	
	/**
	 * @param source
	 * @param event
	 */
	public ScriptEditorEvent(Object source, ApplicationEvents event, long scriptReference) {
		super(source, event);
		
		this.scriptReference = scriptReference;
	}
	
	/**
	 * Return the script reference for which the state has changed.
	 */
	public long getScriptReference() {
		return scriptReference;
	}
}
