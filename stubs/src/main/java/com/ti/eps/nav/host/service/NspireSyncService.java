/*
 * Stand-in for the classroom server's handheld sync service. The service never runs in this
 * stand-in, so there is no instance.
 */
package com.ti.eps.nav.host.service;

public final class NspireSyncService {

    private static NspireSyncService instance;

    private NspireSyncService() {
    }

    /** The running service, or null when it is not running. */
    public static synchronized NspireSyncService getInstance() {
        return instance;
    }

    /** Returns once the service's work has ended; it has no threads of its own here. */
    public void waitingForThreads() {
    }

    public synchronized void clearInstance() {
        synchronized (NspireSyncService.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
