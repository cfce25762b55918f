package com.ti.et.phoenix.document.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the document listeners in the order they were added and notifies them in that order.
 */
public class DocumentListenerIterator {

    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    public List<DocumentListenerInterface> documentListeners = new ArrayList<DocumentListenerInterface>();

    public void addDocumentListenerInterface(DocumentListenerInterface l) {
        documentListeners.add(l);
    }

    public void removeDocumentListenerInterface(DocumentListenerInterface l) {
        // Removes only the first equal occurrence. A listener that is not in the list is ignored.
        documentListeners.remove(l);
    }

    public void fireDocumentChanged(DocumentChangedEvent e) {
        // Dispatches over a snapshot, so listeners can unregister while the event is delivered.
        for (Object o : documentListeners.toArray()) {
            ((DocumentListenerInterface) o).documentChanged(e);
        }
    }

    public void fireDocumentOpened(DocumentOpenedEvent e) {
        // Also dispatched over a snapshot, as in fireDocumentChanged.
        for (Object o : documentListeners.toArray()) {
            ((DocumentListenerInterface) o).documentOpened(e);
        }
    }

    public void fireDocumentClosed(DocumentClosedEvent e) {
        for (Object o : documentListeners.toArray()) {
            ((DocumentListenerInterface) o).documentClosed(e);
        }
    }
}
