package com.ti.et.app.nav.quickpoll;

/**
 * The quick poll option that lets students send their answer again.
 */
public class AllowResubmitState {

    /**
     * Immutable, so every listener sees the same value.
     */
    private final boolean resubmitState;

    public AllowResubmitState(boolean resubmitState) {
        this.resubmitState = resubmitState;
    }

    public boolean getResubmitState() {
        return resubmitState;
    }
}
