package com.ti.et.phoenix.document.controller;

/**
 * Adapter to reduce boilerplate code for classes that just care about some handlers
 */
public class DocumentListenerAdapter implements DocumentListenerInterface {
    /**
     * Empty no-op implementations; subclasses override only the events they need, and an
     * unoverridden event is silently ignored.
     */
    @Override
    public void documentChanged(DocumentChangedEvent aDocumentChangedEvent) {

    }

    @Override
    public void documentOpened(DocumentOpenedEvent aOpenedEvent) {

    }

    @Override
    public void documentClosed(DocumentClosedEvent aClosedEvent) {

    }

}
