package com.ti.et.phoenix.nsdk.events;

import java.util.EventListener;

/**
 * Generic listener for {@link ApplicationEvent} events.
 */
public interface ApplicationListener<AE extends ApplicationEvent<?>> extends EventListener {

	
	/**
	 * Called by the child {@link ApplicationEvent#fireEvent(EventListener)} method,
	 * the specific interface method is based on the type or event.
	 */
	public void applicationEvent(AE event);
}
