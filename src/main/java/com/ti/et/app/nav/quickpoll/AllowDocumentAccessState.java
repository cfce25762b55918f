package com.ti.et.app.nav.quickpoll;

/**
 * The quick poll option that lets students reach their documents while a poll runs.
 */
public class AllowDocumentAccessState {

    /**
     * Immutable, so one instance can be handed to every listener.
     */
    private final boolean documentAccessState;

    public AllowDocumentAccessState(boolean documentAccessState) {
        this.documentAccessState = documentAccessState;
    }

    public boolean getDocumentAccessState() {
        return documentAccessState;
    }
}
