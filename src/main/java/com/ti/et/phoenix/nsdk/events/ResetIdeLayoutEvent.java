package com.ti.et.phoenix.nsdk.events;

/**
 * Application event requesting that the IDE layout be reset.
 */
public final class ResetIdeLayoutEvent extends ApplicationEvent
		<ApplicationListener<ResetIdeLayoutEvent>> {

	private static final long serialVersionUID = 1L;
	
	public ResetIdeLayoutEvent(Object source, ApplicationEvents event) {
		super(source, event);
	}

	// (non-Javadoc)
	// @see com.ti.et.phoenix.nsdk.events.ApplicationEvent#fireEvent(java.util.EventListener)
	//
	@Override
	public void fireEvent(ApplicationListener<ResetIdeLayoutEvent> listener) {
		// Dispatch always calls applicationEvent, whatever ApplicationEvents value was passed to
		// the constructor.
		listener.applicationEvent(this);
	}
	
}
