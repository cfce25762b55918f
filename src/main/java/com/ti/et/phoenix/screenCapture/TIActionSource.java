package com.ti.et.phoenix.screenCapture;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.EventListenerList;

/**
 * A source of action events that any object can fire to its registered listeners.
 */
public class TIActionSource {

    /**
     * getListeners returns a new array, so a listener added while firing is first called on the
     * next event.
     */
    private final EventListenerList listeners = new EventListenerList();

    public void addActionListener(ActionListener listener) {
        // A listener added twice is called twice for each event.
        listeners.add(ActionListener.class, listener);
    }

    /**
     * Passes the event to every registered listener, in the order they were added.
     */
    public void fireActionPerformed(ActionEvent e) {
        for (ActionListener listener : listeners.getListeners(ActionListener.class)) {
            listener.actionPerformed(e);
        }
    }
}
