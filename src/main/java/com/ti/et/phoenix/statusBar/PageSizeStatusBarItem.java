package com.ti.et.phoenix.statusBar;

import com.jidesoft.status.StatusBarItem;
import com.jidesoft.swing.JideBoxLayout;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.document.model.DocumentIntendedData;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JLabel;

/**
 * Shows the page size the current document is made for: handheld or computer. It is empty while
 * no document is open or the size is not known.
 */
public class PageSizeStatusBarItem extends StatusBarItem implements DocumentListenerInterface {

	private static final long serialVersionUID = 4148113722372934916L;

	private final JLabel mPageSizeLabel = new JLabel();

	private final IDocumentApplication mApp;

	public PageSizeStatusBarItem(IDocumentApplication app) {
		mApp = app;
		setLayout(new JideBoxLayout(this));
		setPreferredWidth(90);
		mPageSizeLabel.putClientProperty("JComponent.sizeVariant", "small");

		final Dimension space = new Dimension(4, 4);
		add(Box.createRigidArea(space));
		add(mPageSizeLabel);
		add(Box.createRigidArea(space));

		// Nothing is shown until the first document event, because the document current at
		// construction is not read.
		mApp.focusManager().getDocumentListenerIterator().addDocumentListenerInterface(this);
	}


	private void update(DocController controller) {
		// Any other size state, or none, leaves the label empty.
		String text = "";
		Document document = controller == null ? null : controller.getDocument();
		if (document != null && document.getDocumentIntendedData() != null) {
			DocumentIntendedData.SizeState size = document.getDocumentIntendedData().getSizeSte();
			if (size == DocumentIntendedData.SizeState.HHSize) {
				text = MessageUtils.lookupMessage("statusBar.pageSizeItem.handheldSize");
			} else if (size == DocumentIntendedData.SizeState.SWSize) {
				text = MessageUtils.lookupMessage("statusBar.pageSizeItem.computerSize");
			}
		}
		mPageSizeLabel.setText(text);
		// An empty text gives no tool tip rather than an empty one.
		mPageSizeLabel.setToolTipText(text.isEmpty() ? null : text);
	}

	@Override
	public void documentChanged(DocumentChangedEvent event) {
		update(event.getCurrentNspireWindow());
	}

	@Override
	public void documentOpened(DocumentOpenedEvent event) {
		// Opening and closing are both answered with whichever document the focus manager now
		// reports as current, which may be null.
		update(mApp.focusManager().getCurrentDocController());
	}

	@Override
	public void documentClosed(DocumentClosedEvent event) {
		update(mApp.focusManager().getCurrentDocController());
	}
}
