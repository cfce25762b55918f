package com.ti.et.phoenix.print.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the panels of the print dialog in the order they were added and tells them, in that
 * order, when a print setting changes.
 */
public class PrintDialogListenerIterator {

    /**
     * Public and mutable, so other code may change the list directly. A panel added twice is told
     * twice.
     */
    public List<PrintDialogListenerInterface> printDialogListeners = new ArrayList<PrintDialogListenerInterface>();

    public void addPrintDialogListenerInterface(PrintDialogListenerInterface l) {
        printDialogListeners.add(l);
    }

    public void firePrintSettingsChangeUpdate(String itemName) {
        // Dispatches over a snapshot, so listeners can unregister while the event is delivered.
        for (Object o : printDialogListeners.toArray()) {
            ((PrintDialogListenerInterface) o).printDialogItemUpdated(itemName);
        }
    }
}
