/*
 * Stand-in for the classroom server's queue item: one participant's part of a class event.
 */
package com.ti.eps.nav.host.model.queue;

public class ParticipantQueueItem {

    public static final int PENDING = 0;
    public static final int DONE = 1;
    public static final int FAILED = -1;

    private final int queueElementId;
    private final String username;
    private int transferStatus = PENDING;

    public ParticipantQueueItem(int queueElementId, String username) {
        this.queueElementId = queueElementId;
        this.username = username;
    }

    /** The id of the class queue history element this item belongs to. */
    public int getQueueElementId() {
        return queueElementId;
    }

    public String getUsername() {
        return username;
    }

    /** {@link #PENDING} (0), {@link #DONE} (1) or {@link #FAILED} (-1). */
    public synchronized int getTransferStatus() {
        return transferStatus;
    }

    synchronized void setTransferStatus(int transferStatus) {
        this.transferStatus = transferStatus;
    }
}
