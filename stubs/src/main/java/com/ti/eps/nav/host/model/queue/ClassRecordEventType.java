/*
 * Stand-in for the classroom server's kinds of class events, with the action code each has in
 * the class queue history.
 */
package com.ti.eps.nav.host.model.queue;

public enum ClassRecordEventType {
    SEND_FILE(0),
    COLLECT_FILE(1),
    DELETE_FILE(2),
    REDISTRIBUTE_FILE(3),
    QUICK_POLL(12);

    private final int action;

    ClassRecordEventType(int action) {
        this.action = action;
    }

    /** The action code of events of this kind. */
    public int getAction() {
        return action;
    }
}
