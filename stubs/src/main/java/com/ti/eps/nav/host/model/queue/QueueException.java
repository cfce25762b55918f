/*
 * Stand-in for the classroom server's error of the class queue (work that cannot be queued).
 */
package com.ti.eps.nav.host.model.queue;

public class QueueException extends Exception {

    private static final long serialVersionUID = 1L;

    public QueueException(String message) {
        super(message);
    }
}
