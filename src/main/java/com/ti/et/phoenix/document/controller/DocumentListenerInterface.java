package com.ti.et.phoenix.document.controller;

/**
 * Receives the document life-cycle events: opened, changed and closed.
 */
public interface DocumentListenerInterface {

    /**
     * Called on the firing thread, in the order listeners were added.
     */
    void documentChanged(DocumentChangedEvent aDocumentChangedEvent);

    void documentOpened(DocumentOpenedEvent aOpenedEvent);

    void documentClosed(DocumentClosedEvent aClosedEvent);
}
