package com.ti.et.phoenix.nsdk.events;

import java.util.EventListener;

/**
 * Extremely similar to the {@link javax.swing.event.EventListenerList} class
 * objects in Java, but just trying to avoid potential dependencies.  Extensions
 * of the class prove restrictive.
 */
class ApplicationEventListenerList {
	
	/**
	 * Shared empty array used as the "no listeners" marker; add and remove compare against it by
	 * identity, so it must never be mutated or replaced.
	 */
	private static final EventListener[] NULL_ARRAY = new EventListener[0];
	
	private transient EventListener[] listenerList = NULL_ARRAY;

	
	/* (non-Javadoc)
	 * @see javax.swing.event.EventListenerList#getListenerList()
	 */
	public EventListener[] getListenerList() {
		// listenerList is never null in the shown code, so callers always get a copy they can
		// iterate while others add or remove.
		EventListener[] listeners = null;
		if (listenerList != null)
			listeners = listenerList.clone();
		return listeners;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.EventListenerList#getListenerCount()
	 */
	public int getListenerCount() {
		// Reads the array without locking; the value may be stale, but it is always the length of
		// a complete array because updates swap whole arrays.
		return listenerList.length;
	}

	
	/* (non-Javadoc)
	 * @see javax.swing.event.EventListenerList#add(java.lang.Class, java.util.EventListener)
	 */

	public <L extends EventListener> void add(L listener) {
		synchronized (this) {
			if (listener == null) {
				throw new IllegalArgumentException("Listener to add must not be null.");
			} 
			
			// Copy-on-write: every change builds a new array and swaps the reference, so readers
			// holding an earlier copy are unaffected. Duplicates are allowed and each one is
			// notified.
			if (listenerList == NULL_ARRAY) {
				// If this is the first listener added...
				listenerList = new EventListener[] { listener };
			} else {
				
				int length = listenerList.length;
				EventListener[] listeners = new EventListener[length+1];
				System.arraycopy(listenerList, 0, listeners, 0, length);
				listeners[length] = listener;
				listenerList = listeners;
			}
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.EventListenerList#remove(java.lang.Class, java.util.EventListener)
	 */

	public <L extends EventListener> void remove(L listener) {
		synchronized (this) {
			if(listener == null) {
				return;
			}
			
			int foundIndex = -1;
			
			// Locate the index to remove...
			for (int j=listenerList.length-1; j>=0; --j) {
				// Searches from the end so that, with duplicates, the most recently added matching
				// entry is removed and only one copy goes.
				if (listenerList[j].equals(listener)) {
					foundIndex = j;
					break;
				}
			}
			
			if (foundIndex != -1) {
				
				EventListener[] listeners =
					new EventListener[listenerList.length-1];
				
				System.arraycopy(listenerList, 0, listeners, 0, foundIndex);
				
				// Example: removing index 1 of 3 leaves 2 slots; index 0 is copied, then old index
				// 2 moves to slot 1. Removing the last index skips the second copy.
				if (foundIndex < listeners.length)
					System.arraycopy(listenerList, foundIndex+1,
							listeners, foundIndex, listeners.length-foundIndex);

				// Going back to NULL_ARRAY keeps the first-add branch in add working by identity.
				listenerList = (listeners.length == 0) ? NULL_ARRAY : listeners;
			}
		}
	}
}
