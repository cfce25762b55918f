package com.ti.et.phoenix.nsdk.events;

/**
 * Defines a focus change event on a specific Script Editor Instance. The script
 * that fired this event is defined by {@link #getScriptReference()}.
 */
public class ScriptFocusChangeEvent extends ScriptEditorEvent<ScriptFocusListener<ScriptFocusChangeEvent>> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Allocate a new instance of the event.
	 * @param source
	 * @param event
	 */
	public ScriptFocusChangeEvent(Object source, ApplicationEvents event, long scriptReference) {
		super(source, event, scriptReference);
	}

	@Override
	public void fireEvent(ScriptFocusListener<ScriptFocusChangeEvent> listener) {
		
		// Five types call scriptFocusChanged, while Closed and Opened have their own callbacks.
		// Any other type, such as Deactivated, is silently dropped and no listener method runs.
		switch(event) {
		case Hidden: listener.scriptFocusChanged(this); break;
		case Shown: listener.scriptFocusChanged(this); break;
		case Activated: listener.scriptFocusChanged(this); break;
		case FocusGained: listener.scriptFocusChanged(this); break;
		case FocusLost: listener.scriptFocusChanged(this); break;
		case Closed: listener.scriptClosed(this); break;
		case Opened: listener.scriptOpened(this); break;

		default:
			break;
		}
	}
}
