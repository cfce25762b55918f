package com.ti.et.phoenix.nsdk.events;

/**
 * Application event requesting that the IDE tool panel be hidden.
 */
public final class HideIdeToolPanelEvent extends ApplicationEvent
		<ApplicationListener<HideIdeToolPanelEvent>> {

	private static final long serialVersionUID = 1L;
	
	public HideIdeToolPanelEvent(Object source, ApplicationEvents event) {
		super(source, event);
	}

	// (non-Javadoc)
	// @see com.ti.et.phoenix.nsdk.events.ApplicationEvent#fireEvent(java.util.EventListener)
	//
	@Override
	public void fireEvent(ApplicationListener<HideIdeToolPanelEvent> listener) {
		// Dispatch always calls applicationEvent, whatever ApplicationEvents value was passed to
		// the constructor.
		listener.applicationEvent(this);
	}
	
}
