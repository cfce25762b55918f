package com.ti.et.phoenix.document.controller;

/**
 * Receives the changes of a document's mode (view type, scale, page size).
 */
public interface DocumentModeListenerInterface {

    void documentModeChanged(DocumentModeChangedEvent event);
}
