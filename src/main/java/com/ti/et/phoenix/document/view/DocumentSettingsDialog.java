package com.ti.et.phoenix.document.view;

import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.settings.GeneralSettingsPage;
import com.ti.et.phoenix.settings.Settings;
import com.ti.et.phoenix.settings.SettingsDialog;
import com.ti.et.phoenix.settings.SettingsPage;
import com.ti.et.phoenix.statusBar.controller.StatusBarSettingsItemUpdated;
import com.ti.et.phoenix.utils.MessageUtils;

import javax.swing.JOptionPane;

/**
 * This is a singleton dialog which is responsible for invoking the settings for
 * a specific document and showing the settings pages based of the values for the document.
 */
public class DocumentSettingsDialog extends SettingsDialog {
	private static final long serialVersionUID = 6302152869266202787L;
	/**
	 * The controller of the document for which the dialog is invoked.
	 */
	private DocController mWnd;
	
	/**
	 * One shared dialog; loadSettings swaps its document and settings on each call.
	 */
	private static DocumentSettingsDialog instance;
	
	private DocumentSettingsDialog(){
		super(Application.getINSTANCE().getMainFrame());
	}
	
	/**
	 * Shows the settings dialog for the given document.
	 * 
	 * @param doc
	 *            The document whose settings are shown.
	 * @param wnd
	 *            The controller of the document.
	 */
	public static synchronized void loadSettings(Document doc, DocController wnd) {
		if (instance == null) {
			instance = new DocumentSettingsDialog();
			// Load settings for the current document
			instance.addSettingsPage(new GeneralSettingsPage());

			// Setting the name for the document settings dialog.
			instance.setName("DocumentSettingsDialog");
		}
		
		// Call this in order to change the mDoc
		instance.mSettings = doc.getDocumentSettings();
		instance.mDoc = doc;
		instance.mWnd = wnd;
		// Only show if still needed
		if (NspireModalManager.consumeAction()) {
			return;
		} else {
			instance.showDialog();			
		}
		
	}
	
	
	
	/**
	 * Get the OK_APPLY_CANCEL button text for this dialog.
	 * 
	 * @return Name for the button that will OK these settings and use them
	 *         system wide for new documents.
	 */
	protected String getSpecialButtonName() {
		return MessageUtils.lookupMessage("settingsDialog.applyToSystemButton");
	}

	/**
	 * Close the dialog but OK any changes made. Apply the changed settings to
	 * this document only.
	 */
	protected void onOK() {
		super.onOK();

		// Set Settings on target document.
		ApplWrapper.SetDocumentSettings(mWnd.getExecContext().getId(), mSettings, false);

		mDoc.setDocumentSettings(mSettings);
		// Sets integer property 0 on the native context to 1.
		ApplWrapper.SetIntegerProperty(mWnd.getExecContext().getId(), 0,
				1, 0);

		Application.getINSTANCE().getDocumentApp().focusManager().getStatusBarItemListenerIterator()
				.fireStatusBarSettingsItemUpdate(new StatusBarSettingsItemUpdated(mDoc));
	}
	
	/**
	 * Close the dialog but OK any changes made. Apply the changed settings to
	 * SYSTEM-WIDE and this document.
	 * 
	 * 
	 * <b>update the system wide settings and mark the document dirty.</b>
	 */
	protected void invokeSpecialButtonAction() {
		// get user approval
		int dialogResult = JOptionPane
				.showConfirmDialog(
						DocumentSettingsDialog.this,
						MessageUtils.lookupMessage("settingsDialog.confirmDialog.applyToSystemMessage"),
						MessageUtils.lookupMessage("settingsDialog.confirmDialog.applyToSystemTitle"),
						JOptionPane.OK_CANCEL_OPTION);

		// OK_OPTION equals YES_OPTION, so only the OK button goes on.
		if (dialogResult != JOptionPane.YES_OPTION)
			return; // get out, they changed their minds

		// if yes, persist these new settings as the system default
		for (SettingsPage p : mSettingsList)
			p.persistSettings(mSettings);

		// The document settings object itself becomes the system settings, with the locale taken
		// from the current system settings.
		Settings dsettings = mDoc.getDocumentSettings();

		// Update system settings to these new settings.
		dsettings.setLocaleString(Application.getINSTANCE().getSystemSettings().getStringLocale());
		Application.getINSTANCE().setSystemSettings(dsettings);
		ApplWrapper.SetSystemSettings(mSettings);

		// Now apply the new settings to this document.
		ApplWrapper.SetDocumentSettings(mWnd.getExecContext().getId(), mSettings, true);

		// Mark the document dirty
		mDoc.setDirty(true);

		// close the dialog
		setVisible(false);
	}
	
	
	/**
	 * Assumes the first page is GeneralSettingsPage, as loadSettings adds it first; focus moves
	 * even when the dialog is hidden.
	 */
	public void setVisible(boolean b) {		
		super.setVisible(b);
		// Move the focus to the display digits component.
		((GeneralSettingsPage) mSettingsList.firstElement()).setFocusToDisplayDigitsComponent();
	}
}
