/*
 * Stand-in for the classroom server's states of a class event, with the state code each has in
 * the class queue history.
 */
package com.ti.eps.nav.host.model.queue;

public enum ClassRecordEventState {
    /** Waiting for the handhelds. */
    QUEUED(0),
    /** Under way. */
    ACTIVE(1),
    /** Finished. */
    HISTORY(2);

    private final int code;

    ClassRecordEventState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
