/*
 * Save As listener whose documentSavedAs ignores the event, so subclasses override only what they
 * need.
 */
package com.ti.et.phoenix.document.controller;

public class DocumentSavedAsListenerAdapter implements DocumentSavedAsListenerInterface {
	/**
	 * Trigger
	 *
	 * @see com.ti.et.phoenix.document.controller.DocumentSavedAsListenerInterface#documentSavedAs(com.ti.et.phoenix.document.controller.DocumentSavedAsEvent)
	 */
	public void documentSavedAs(DocumentSavedAsEvent e) {
		// do nothing.
	}
}
