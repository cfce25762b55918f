package com.ti.et.phoenix.nsdk.events;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides a mechanism to fire application events out to all registered listeners.
 */
public final class ApplicationEventPublisher {
	
	
	
	/**
	 * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
	 * initialisation makes that creation happen once.
	 */
	private static final class HolderClass {
		public static final ApplicationEventPublisher INSTANCE =
			new ApplicationEventPublisher();
	}

	/**
	 * Keyed by the exact runtime class of the event; a listener registered for a superclass is not
	 * reached by a subclass event.
	 */
	private final Map<Class<?>,ApplicationEventListenerList> eventToListenerMap = 
		new HashMap<Class<?>, ApplicationEventListenerList>();
	
	
	private ApplicationEventPublisher() {
		/* no op */
	}
	
	/**
	 * Obtain the singleton instance for this utility.
	 */
	public static ApplicationEventPublisher getInstance() {
		return HolderClass.INSTANCE;
	}
	
	/**
	 * register <code>listener</code> to receive notification when <code>eventClass</code>
	 * is fired.
	 * 
	 * @param eventClass
	 * @param listener
	 */
	@SuppressWarnings("unchecked")
	public <L extends EventListener> void registerListener(Class<? extends
			ApplicationEvent<L>> eventClass, L listener) {
		// The lock on this does not guard the map; the map is guarded separately inside
		// listenersForEvent, and the list guards its own array.
		synchronized (this) {
			listenersForEvent(eventClass).add(listener);
		}
	}
	
	private ApplicationEventListenerList listenersForEvent(
			Class<? extends ApplicationEvent<? extends EventListener>> eventClass) {
		ApplicationEventListenerList listeners = null;
		// Get-or-create is under the map lock so two threads cannot put two different lists for
		// the same event class.
		synchronized(eventToListenerMap) {
			listeners = eventToListenerMap.get(eventClass);
			if (listeners == null) {
				listeners = new ApplicationEventListenerList();
				eventToListenerMap.put(eventClass, listeners);
			}
		}
		return listeners;
	}
	
	/**
	 * Removes all listeners registered for <code>eventClass</code>.
	 * @param eventClass
	 */
	public <L extends EventListener> void deregiseterListeners(Class<? extends
			ApplicationEvent<L>> eventClass) {
		synchronized(eventToListenerMap) {
			// Listeners are dropped with the whole list; a later register or fire creates a fresh
			// empty list for the class.
			eventToListenerMap.remove(eventClass);
		}
	}
	
	/**
	 * Removes <code>listener</code> from the listeners registered for
	 * <code>eventClass</code>.
	 * 
	 * @param eventClass
	 * @param listener
	 */
	public <L extends EventListener> void deregisterListener(Class<? extends
			ApplicationEvent<L>> eventClass, L listener) {
		// Creates an empty list for eventClass if none exists, so removal from an unknown class
		// leaves an entry behind.
		listenersForEvent(eventClass).remove(listener);
	}
	
	public <L extends EventListener> void fireEvent(ApplicationEvent<L> event) {
		// Works on a snapshot: listeners added or removed while firing do not change this pass.
		// Firing a class with no listeners registers an empty list for it.
		EventListener[] listeners =
			listenersForEvent((Class<? extends ApplicationEvent<? extends EventListener>>) event.getClass()).getListenerList();
		// Iterating in reverse order...
		for (int j=listeners.length-1; j>=0; --j)
			event.fireEvent((L)listeners[j]);
	}
}
