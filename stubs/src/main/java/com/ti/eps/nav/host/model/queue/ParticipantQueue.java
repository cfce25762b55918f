/*
 * Stand-in for the classroom server's participant queue: the items waiting for one participant's
 * handheld, and the service that hands them out. Nothing is handed to any handheld here; items
 * wait until they are removed.
 */
package com.ti.eps.nav.host.model.queue;

import java.util.ArrayList;
import java.util.List;

public class ParticipantQueue {

    private static boolean running;

    private final String username;
    private final List<ParticipantQueueItem> items = new ArrayList<ParticipantQueueItem>();
    private final ClassQueueHistoryModel historyModel;

    ParticipantQueue(String username, ClassQueueHistoryModel historyModel) {
        this.username = username;
        this.historyModel = historyModel;
    }

    public static synchronized void startParticipantQueue() {
        running = true;
    }

    public static synchronized void stopParticipantQueue() {
        running = false;
    }

    public static synchronized boolean isRunning() {
        return running;
    }

    public String getUsername() {
        return username;
    }

    synchronized void add(ParticipantQueueItem item) {
        items.add(item);
    }

    /** The number of items waiting. */
    public synchronized int getLength() {
        return items.size();
    }

    /**
     * Takes the item out of the queue and ends it with the given status ({@link
     * ParticipantQueueItem#DONE} or {@link ParticipantQueueItem#FAILED}), which its element
     * records for the user.
     */
    public void remove(ParticipantQueueItem item, int status) {
        synchronized (this) {
            if (!items.remove(item)) {
                return;
            }
        }
        item.setTransferStatus(status);
        ClassQueueHistoryElement element = historyModel.findByElementId(item.getQueueElementId());
        if (element != null) {
            element.setUserStatus(item.getUsername(), status);
        }
    }
}
