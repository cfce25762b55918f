/*
 * Stand-in for the classroom server's class queue history model: the class events, oldest
 * first, kept in memory.
 */
package com.ti.eps.nav.host.model.queue;

import java.util.ArrayList;
import java.util.List;

public class ClassQueueHistoryModel {

    private final List<ClassQueueHistoryElement> history = new ArrayList<ClassQueueHistoryElement>();

    /** Adds the element unless it is there already. */
    public synchronized void addRow(ClassQueueHistoryElement element) {
        if (element != null && !history.contains(element)) {
            history.add(element);
        }
    }

    /** A copy of the history, oldest first. */
    public synchronized List<ClassQueueHistoryElement> getQueueHistory() {
        return new ArrayList<ClassQueueHistoryElement>(history);
    }

    public synchronized ClassQueueHistoryElement getMostRecentHistoryElement() {
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    public synchronized ClassQueueHistoryElement findByElementId(int elementId) {
        for (ClassQueueHistoryElement element : history) {
            if (element.getElementId() == elementId) {
                return element;
            }
        }
        return null;
    }

    public synchronized ClassQueueHistoryElement findByClassEventId(int classEventId) {
        for (ClassQueueHistoryElement element : history) {
            if (element.getClassEventID() == classEventId) {
                return element;
            }
        }
        return null;
    }

    /** Works out the state of an element of this history again. */
    public void refreshStatus(ClassQueueHistoryElement element) {
        boolean known;
        synchronized (this) {
            known = history.contains(element);
        }
        if (known) {
            element.updateStatus();
        }
    }

    public synchronized void clearQueueHistory() {
        history.clear();
    }
}
