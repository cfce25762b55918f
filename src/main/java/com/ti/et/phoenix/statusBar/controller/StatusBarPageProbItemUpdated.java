/*
 * An update event that carries the current document to listeners through
 * statusBarPageProbItemUpdated; the document may be replaced through the setter.
 */
package com.ti.et.phoenix.statusBar.controller;

import com.ti.et.phoenix.document.model.Document;

public class StatusBarPageProbItemUpdated {

	private Document mCurrentDoc;

	public StatusBarPageProbItemUpdated(Document document) {
		setCurrentDoc(document);
	}

	public void setCurrentDoc(Document document) {
		this.mCurrentDoc = document;
	}

	public Document getCurrentDoc() {
		return mCurrentDoc;
	}
}
