package com.ti.et.app.nav.quickpoll;

/**
 * Listener told when a quick poll option changes.
 */
public interface QuickPollOptionsListenerInterface {

    /**
     * Listeners are called in the order they were added.
     */
    void statusAllowDocumentAccessState(AllowDocumentAccessState allowDocumentAccessState);

    void statusAllowResubmit(AllowResubmitState allowResubmitState);
}
