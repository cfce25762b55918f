/*
 * Empty listener implementation; subclasses override documentViewerChanged when they need it.
 */
package com.ti.et.phoenix.app.controller;

public class DocumentViewerListenerAdapter implements DocumentViewerListenerInterface {

	public void documentViewerChanged(DocumentViewerChangedEvent docViewerChanged) {
	}
}
