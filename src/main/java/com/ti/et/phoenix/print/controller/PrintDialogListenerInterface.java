package com.ti.et.phoenix.print.controller;

/**
 * A panel of the print dialog that is told when a print setting changes in another panel.
 */
public interface PrintDialogListenerInterface {

    /**
     * @param itemName the name of the setting that changed
     */
    void printDialogItemUpdated(String itemName);
}
