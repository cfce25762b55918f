/*
 * Action that registers itself as a document-mode listener when constructed. On each mode change
 * it reads the current window's document preview and replaces its medium, small and large icons to
 * match. Icon paths come from message keys built from a base key plus a preview-specific suffix,
 * resolved through the application's resource manager.
 */
package com.ti.et.document.actions.controller.view;

import com.jidesoft.utils.ActionSupportForJDK5;
import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.document.controller.DocumentMode;
import com.ti.et.phoenix.document.controller.DocumentModeChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentModeListenerInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import javax.swing.ImageIcon;

/**
 * document Preview Action
 * <p>
 * This action listens for document mode changes and updates its icon to match
 * the document preview (hand held or desktop) of the current document.
 *
 * @see NspireAbstractAction
 *
 */
public class DocumentPreviewAction extends NspireAbstractAction implements DocumentModeListenerInterface{

	private static final long serialVersionUID = 1L;

	/**
	 * Taken from the application at construction and used for every key lookup and icon creation.
	 */
	private IResourceManagement resourceMgt;

	private DocumentMode.DocPreviews currentDocumentPreview;

	/**
	 * Constructor
	 */
	public DocumentPreviewAction(ADocumentApplication app, String actionName) {
		super(app, actionName);
		resourceMgt = app.getResourceManager();
		mFocusManager.getDocumentModeListenerIterator().addDocumentModeListenerInterface(this);
	}



	/**
	 * Sets the icon for the action
	 */
	public void updateIcon(DocumentMode.DocPreviews newDocumentPreview) {
		String baseKey = "action.documentPreviewAction";
		String translatedValue;
		// HH_VIEW yields keys such as "action.documentPreviewAction.hhView.mediumIcon". Any
		// preview other than the two named leaves the base key with no suffix.
		switch (newDocumentPreview) {
		case HH_VIEW:
			baseKey += ".hhView";
			break;
		case DESKTOP_VIEW:
			baseKey += ".swView";
			break;
		default:
		}

		translatedValue = resourceMgt.lookupMessage(baseKey + ".mediumIcon");
		ImageIcon imgIcon = resourceMgt.createImageIcon(translatedValue);

		putValue("MediumIcon", imgIcon);

		translatedValue = resourceMgt.lookupMessage(baseKey + ".smallIcon");
		putValue("SmallIcon", resourceMgt.createImageIcon(translatedValue));
		// The medium icon object is also reused as the large icon.
		ActionSupportForJDK5.setLargeIcon(this, imgIcon);
	}

	public void documentModeChanged(DocumentModeChangedEvent event) {
		this.currentDocumentPreview = event.getCurrentNspireWindow().getDocumentMode().getDocPreview();
		// A null preview leaves the icons unchanged, though the field has already been overwritten
		// with null.
		if(null != currentDocumentPreview)
			updateIcon(this.currentDocumentPreview);
	}
}
