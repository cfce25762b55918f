package com.ti.et.reviewws.controller;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the active-quick-poll-in-page listeners and tells them of each page selection. The
 * selections are fired on the documents workspace's iterator while the class commands listen on
 * the quick poll controller's one, so all iterators share one list of listeners.
 */
public class ActiveQPInPageIterator {

	/**
	 * Static, so listeners added through any instance are told by every instance's fire;
	 * copy-on-write lets a listener remove itself during a fire.
	 */
	private static final List<ActiveQPInPageListener> listeners = new CopyOnWriteArrayList<ActiveQPInPageListener>();

	public void addActiveQPInPageListener(ActiveQPInPageListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeActiveQPInPageListener(ActiveQPInPageListener listener) {
		listeners.remove(listener);
	}

	public void fireActiveQPInPageEvent(boolean questionInPage) {
		ActiveQPInPageEvent event = new ActiveQPInPageEvent(questionInPage);
		for (ActiveQPInPageListener l : listeners) {
			// A listener that throws stops the rest from being told.
			l.activeQPInPage(event);
		}
	}
}
