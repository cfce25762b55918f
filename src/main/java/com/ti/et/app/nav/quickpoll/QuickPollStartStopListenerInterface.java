package com.ti.et.app.nav.quickpoll;

/**
 * Listener told when a quick poll starts or stops.
 */
public interface QuickPollStartStopListenerInterface {

    void quickPollStarted(QuickPollStartStopEvent event);

    /**
     * Implementers must override this exact spelling, or the stop is never delivered.
     */
    void quickPollStoped(QuickPollStartStopEvent event);
}
