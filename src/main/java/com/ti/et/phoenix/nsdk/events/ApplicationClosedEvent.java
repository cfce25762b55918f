/*
 * Carries a closed notification to listeners registered for this class; fireEvent passes the event
 * itself to applicationEvent.
 */
package com.ti.et.phoenix.nsdk.events;

/**
 * Event fired when the application has been closed.
 */
public final class ApplicationClosedEvent extends ApplicationEvent
		<ApplicationListener<ApplicationClosedEvent>> {

	private static final long serialVersionUID = 1L;
	
	public ApplicationClosedEvent(Object source, ApplicationEvents event) {
		super(source, event);
	}

	// (non-Javadoc)
	// @see com.ti.et.phoenix.nsdk.events.ApplicationEvent#fireEvent(java.util.EventListener)
	//
	@Override
	public void fireEvent(ApplicationListener<ApplicationClosedEvent> listener) {
		// ApplicationEventPublisher.fireEvent calls this once per registered listener,
		// last-registered first.
		listener.applicationEvent(this);
	}
	
}
