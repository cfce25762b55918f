package com.ti.et.phoenix.nsdk.events;

import com.ti.et.phoenix.nsdk.ScriptProperties;

import java.util.EventListener;
import java.util.Map;

/**
 * Defines a listener to receive script property change notifications.
 */
public interface ScriptPropertiesListener<E extends ApplicationEvent<?>> extends EventListener {

	/**
	 * propertiesMap is the same map the event holds, passed along unchanged.
	 */
	public void scriptPropertiesChanged(E event, Map<ScriptProperties,?> propertiesMap);
}
