package com.ti.et.phoenix.app.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the document viewer listeners in the order they were added and notifies them in that order.
 */
public class DocumentViewerListenerIterator {

    /**
     * The list is public, so entries can be changed here without the add and remove methods.
     */
    public List<DocumentViewerListenerInterface> documentViewerListeners = new ArrayList<DocumentViewerListenerInterface>();

    public void addDocumentViewerListenerInterface(DocumentViewerListenerInterface l) {
        documentViewerListeners.add(l);
    }

    public void removeDocumentViewerListenerInterface(DocumentViewerListenerInterface l) {
        // Removes only the first entry equal to the listener; a listener added twice is still told
        // once.
        documentViewerListeners.remove(l);
    }

    /**
     * A listener that throws stops the ones after it from being told.
     */
    public void fireDocumentViewerChanged(DocumentViewerChangedEvent e) {
        // Dispatches over a snapshot, so listeners can unregister while the event is delivered.
        for (Object o : documentViewerListeners.toArray()) {
            ((DocumentViewerListenerInterface) o).documentViewerChanged(e);
        }
    }
}
