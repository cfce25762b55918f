package com.ti.et.phoenix.app.controller;

/**
 * Receives the switch between the document viewers (tabbed or tiled).
 */
public interface DocumentViewerListenerInterface {

    /**
     * Called once for each registered entry, in the order the entries were added.
     */
    void documentViewerChanged(DocumentViewerChangedEvent docViewerChanged);
}
