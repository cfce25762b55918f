package com.ti.et.reviewws.model;

import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.reviewws.pagesorter.view.ReviewCardStackViewer;

/**
 * A document of the review workspace. Its pages are shown by a {@link ReviewCardStackViewer},
 * which follows the quick polls.
 */
public class ReviewDocument extends Document {

	public ReviewDocument(ADocumentApplication app, DocController wnd) {
		super(app, wnd, true);
		// Only a viewer the superclass made is replaced; it is shut down before the review viewer
		// takes its place.
		if (cardStackViewer != null) {
			cardStackViewer.shutdown();
			cardStackViewer = new ReviewCardStackViewer(app, this);
		}
	}
}
