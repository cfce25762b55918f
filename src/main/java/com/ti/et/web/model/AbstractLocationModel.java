package com.ti.et.web.model;

import com.ti.et.web.event.WebLocationModel;
import com.ti.et.web.event.WebLocationStateEvent;
import com.ti.et.web.event.WebLocationStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Shared state: 0 new, 1 populating, 2 populated, 4 error. Readers treat 0 and 1 as not ready.
 */
public abstract class AbstractLocationModel implements WebLocationModel {
	private static final Logger LOG = Logger.getLogger(AbstractLocationModel.class.getName());

	protected List<WebLocationStateListener> listeners = new ArrayList<WebLocationStateListener>();

	// Internal state (initialized to 0)
	protected volatile int currentState = 0;
	/**
	 * Grows by one message per failed fetch and is never cleared; the live list is returned.
	 */
	protected List<String> errors = new ArrayList<String>();

	public AbstractLocationModel() {
		currentState = 0;
	}

	protected int getCurrentState() {
		return currentState;
	}

	protected void setCurrentState(int currentState) {
		this.currentState = currentState;
	}

	public void addErrorMsg(String errorMsg) {
		errors.add(errorMsg);
	}

	public List<String> getErrors() {
		return errors;
	}

	/**
	 * Block the thread for the model to be ready
	 */
	protected void blockForModelReadiness() {
		LOG.finest("Checking if there is a need to block for Model Readiness");

		// states 0 and 1 mean the model is not populated yet
		if ((getCurrentState() == 0) || (getCurrentState() == 1)) {
			LOG.log(Level.FINE, "Waiting for the model to be populated.");

			// idle until the model is ready
			while ((getCurrentState() == 0) || (getCurrentState() == 1)) {
				// Busy-waits without sleeping; a model that stays in state 0 or 1 keeps the caller
				// spinning forever.
				Thread.yield();
			}
		}

		LOG.finest("Model is ready " + this.getClass().getName());
	}

	/**
	 * Add web file state listener
	 * 
	 * @param listener
	 *            - listener
	 */
	public synchronized void addWebListener(WebLocationStateListener listener) {
		// A listener added after population gets the current state at once, so it does not miss
		// the earlier event.
		if (getCurrentState() == 2) {
			fireStateChanged(listener);
		}
		listeners.add(listener);
	}

	/**
	 * Remove web file state listener
	 * 
	 * @param listener
	 *            - listener
	 */
	public synchronized void removeWebListener(WebLocationStateListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Notify listeners that the state has changed.
	 */
	synchronized void fireStateChanged() {
		fireStateChanged(null);
	}

	/**
	 * Fire the state changed event in this listener
	 * 
	 * @param listener
	 *            - listener
	 */
	private synchronized void fireStateChanged(WebLocationStateListener listener) {
		LOG.fine("Firing state changed event...");

		WebLocationStateEvent evt = new WebLocationStateEvent(this, getCurrentState());

		if (listener != null) {
			listener.stateChanged(evt);
		} else {
			// Runs under this model's lock; a listener that calls back into another lock-holding
			// method on another thread can deadlock.
			for (WebLocationStateListener list : listeners) {
				list.stateChanged(evt);
			}
			LOG.fine("Firing state changed event. Listeners notified.");
		}
	}

}
