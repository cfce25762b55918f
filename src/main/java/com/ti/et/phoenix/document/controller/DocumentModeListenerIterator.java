/*
 * Holds mode listeners in a public list and delivers each mode-changed event to them in insertion
 * order.
 */
package com.ti.et.phoenix.document.controller;

import java.util.ArrayList;
import java.util.List;

public class DocumentModeListenerIterator {
    public List<DocumentModeListenerInterface> documentModeListeners = new ArrayList<DocumentModeListenerInterface>();

    public void addDocumentModeListenerInterface(DocumentModeListenerInterface l) {
        documentModeListeners.add(l);
    }

    public void removeDocumentModeListenerInterface(DocumentModeListenerInterface l) {
        documentModeListeners.remove(l);
    }

    public void fireDocumentModeChanged(DocumentModeChangedEvent e) {
        // Dispatch walks a snapshot, so a listener may add or remove listeners while being
        // notified; a listener added twice is called twice.
        Object[] elements = documentModeListeners.toArray();
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                if (elements[i] instanceof DocumentModeListenerInterface) {
                    DocumentModeListenerInterface t = (DocumentModeListenerInterface) elements[i];
                    t.documentModeChanged(e);
                }
            }
        }
    }

}
