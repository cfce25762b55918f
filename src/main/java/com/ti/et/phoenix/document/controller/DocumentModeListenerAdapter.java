/*
 * No-op mode listener, for subclasses that override only what they need.
 */
package com.ti.et.phoenix.document.controller;

public class DocumentModeListenerAdapter implements DocumentModeListenerInterface {
    public void documentModeChanged(DocumentModeChangedEvent event) {

    }
}
