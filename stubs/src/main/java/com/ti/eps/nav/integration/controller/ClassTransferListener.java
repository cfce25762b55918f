/*
 * Stand-in for the classroom server's class transfer notifications.
 */
package com.ti.eps.nav.integration.controller;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ClassTransferListener {

    /** Told of each class transfer put in the queue. */
    public interface Listener {
        void transfer(ClassTransferEvent classTransferEvent);
    }

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<Listener>();

    private ClassTransferListener() {
    }

    public static void addListener(Listener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static void fireTransfer(ClassTransferEvent event) {
        for (Listener listener : LISTENERS) {
            listener.transfer(event);
        }
    }
}
