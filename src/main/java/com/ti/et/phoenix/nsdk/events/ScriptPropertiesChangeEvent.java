package com.ti.et.phoenix.nsdk.events;

import com.ti.et.phoenix.nsdk.ScriptProperties;

import java.util.Map;

/**
 * Defines a composite class to detail the changes to any script properties.
 */
public class ScriptPropertiesChangeEvent extends
		ScriptEditorEvent<ScriptPropertiesListener<ScriptPropertiesChangeEvent>> {

	private static final long serialVersionUID = 1L;
	
	private final Map<ScriptProperties,?> propertiesMap;

	/**
	 * @param source
	 * @param event
	 * @param scriptReference
	 */
	public ScriptPropertiesChangeEvent(Object source, ApplicationEvents event,
			long scriptReference, Map<ScriptProperties,?> propertiesMap) {
		super(source, event, scriptReference);
		
		// The map is held as given, not copied, so changes the caller makes later are seen by
		// listeners.
		this.propertiesMap = propertiesMap;
	}

	// (non-Javadoc)
	// @see com.ti.et.phoenix.nsdk.events.ApplicationEvent#fireEvent(java.util.EventListener)
	//
	@Override
	public void fireEvent(ScriptPropertiesListener<ScriptPropertiesChangeEvent> listener) {
		listener.scriptPropertiesChanged(this, propertiesMap);
	}

	
}
