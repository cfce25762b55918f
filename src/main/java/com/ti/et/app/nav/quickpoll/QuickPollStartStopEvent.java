package com.ti.et.app.nav.quickpoll;

import java.util.EventObject;

/**
 * Tells that a quick poll has started or stopped.
 */
public class QuickPollStartStopEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final int id;

    public QuickPollStartStopEvent(Object source, int id) {
        super(source);
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
