package com.ti.et.phoenix.statusBar.controller;

import com.ti.et.phoenix.document.model.Document;

/**
 * Event that carries the document whose settings changed.
 */
public class StatusBarSettingsItemUpdated {

	private final Document mDocument;

	public StatusBarSettingsItemUpdated(Document document) {
		// The document is held as given, without any check.
		mDocument = document;
	}

	public Document getDocument() {
		return mDocument;
	}
}
