package com.ti.et.app.nav.quickpoll;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of the quick poll options.
 */
public class QuickPollOptionsListenerIterator {

    /**
     * A plain list: a listener added twice is told twice, and each remove drops one registration.
     */
    private final List<QuickPollOptionsListenerInterface> listeners = new ArrayList<QuickPollOptionsListenerInterface>();

    public void addQuickPollOptionsListenerInterface(QuickPollOptionsListenerInterface l) {
        listeners.add(l);
    }

    public void removeQuickPollOptionsListenerInterface(QuickPollOptionsListenerInterface l) {
        listeners.remove(l);
    }

    public void fireAllowDocumentAccessState(AllowDocumentAccessState state) {
        // Iterates a copy, so a listener may add or remove listeners while it is told without a
        // ConcurrentModificationException.
        for (QuickPollOptionsListenerInterface l : new ArrayList<QuickPollOptionsListenerInterface>(listeners)) {
            l.statusAllowDocumentAccessState(state);
        }
    }

    public void fireAllowResubmitState(AllowResubmitState state) {
        for (QuickPollOptionsListenerInterface l : new ArrayList<QuickPollOptionsListenerInterface>(listeners)) {
            l.statusAllowResubmit(state);
        }
    }
}
