package com.ti.et.app.nav.quickpoll;

import java.util.EventObject;

/**
 * Tells that a quick poll has started or stopped. The id that the poll controller passes is not
 * read by any listener.
 */
public class QuickPollStartStopEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * The id is dropped here; only the source reaches listeners.
     */
    public QuickPollStartStopEvent(Object source, int id) {
        super(source);
    }
}
