package com.ti.et.app.nav.quickpoll;

/**
 * Empty implementation of QuickPollStartStopListenerInterface
 * 
 */
public class QuickPollStartStopListenerAdapter implements QuickPollStartStopListenerInterface {

    /** {@inheritDoc} */
    @Override
    public void quickPollStarted(QuickPollStartStopEvent event) {
    }
    

    /** {@inheritDoc} */
    @Override
    public void quickPollStoped(QuickPollStartStopEvent event) {
    }

}
