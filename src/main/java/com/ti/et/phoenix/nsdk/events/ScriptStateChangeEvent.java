package com.ti.et.phoenix.nsdk.events;

import com.ti.et.phoenix.nsdk.ScriptState;

import java.util.EnumSet;

/**
 * Defines a change detected on a specific script pane.  The script pane
 * being referred to is defined by {@link #getScriptReference()}.
 */
public class ScriptStateChangeEvent extends ScriptEditorEvent
		<ScriptStateChangeListener<ScriptStateChangeEvent>> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Shadows the superclass field with the same value; the getter override returns this copy, so
	 * both must be kept in step.
	 */
	private final long scriptReference;
	
	private final EnumSet<ScriptState> state;
	
	/**
	 * Allocates a new instances of the event.
	 * @param source Object that fired the event.
	 * @param event Indicates the type of event being fired.
	 * @param state bit masked enum set indicating the state of the script object.
	 */
	public ScriptStateChangeEvent(Object source, ApplicationEvents event,
			long scriptReference, EnumSet<ScriptState> state) {
		super(source, event, scriptReference);
		
		this.scriptReference = scriptReference;
		// The EnumSet is stored and returned as given, so a caller or listener that changes it
		// changes what every other listener sees.
		this.state = state;
	}

	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.nsdk.events.ScriptEditorEvent#
	 * 		fireEvent(java.util.EventListener)
	 */
	@Override
	public void fireEvent(
			ScriptStateChangeListener<ScriptStateChangeEvent> listener) {
		// Listeners are handed the state set alongside the event, so they need not call getState.
		listener.scriptStateChanged(this, state);
	}

	/**
	 * Return the script reference for which the state has changed.
	 */
	@Override
	public long getScriptReference() {
		return this.scriptReference;
	}
	
	/**
	 * Return the set of states carried by this system event.
	 */
	public EnumSet<ScriptState> getState() {
		return state;
	}
}
