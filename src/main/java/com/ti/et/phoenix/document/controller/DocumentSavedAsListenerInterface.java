package com.ti.et.phoenix.document.controller;

/**
 * Receives the notice that a document was saved under a new name.
 */
public interface DocumentSavedAsListenerInterface {

    void documentSavedAs(DocumentSavedAsEvent e);
}
