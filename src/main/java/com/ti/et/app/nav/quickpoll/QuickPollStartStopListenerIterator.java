package com.ti.et.app.nav.quickpoll;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of quick poll starts and stops. Events go to a snapshot of the list, so a listener
 * may remove itself while it is told.
 */
public class QuickPollStartStopListenerIterator {

    /**
     * Duplicates are allowed: a listener added twice is told twice, and each remove drops one
     * registration.
     */
    private final List<QuickPollStartStopListenerInterface> listeners = new ArrayList<QuickPollStartStopListenerInterface>();

    public void addQuickPollListenerInterface(QuickPollStartStopListenerInterface l) {
        listeners.add(l);
    }

    public void removeQuickPollListenerInterface(QuickPollStartStopListenerInterface l) {
        listeners.remove(l);
    }

    public void fireQuickPollStarted(QuickPollStartStopEvent e) {
        // A listener added while an event is fired is told only from the next event on.
        for (QuickPollStartStopListenerInterface l : new ArrayList<QuickPollStartStopListenerInterface>(listeners)) {
            l.quickPollStarted(e);
        }
    }

    public void fireQuickPollStopped(QuickPollStartStopEvent e) {
        for (QuickPollStartStopListenerInterface l : new ArrayList<QuickPollStartStopListenerInterface>(listeners)) {
            l.quickPollStoped(e);
        }
    }
}
