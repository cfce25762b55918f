/*
 * Chooses a target file for a Document, either through a file chooser or from a preset automation
 * file, and checks it before the document is written. The write itself goes through the document's
 * native save (saveDocumentN), followed by postProcessSave bookkeeping and, for Save As, a
 * DocumentSavedAsEvent plus an update of the recent-documents list. showFileSaveDialog only sets
 * the document file; saveDocument, doSaveAs and saveAutomationFile rely on it before
 * commonSavingProcess or saveAsDocument does the actual write. On close,
 * askToSaveUponCloseAndSaveIfNecessary turns the answer from promptUserIfWantToSave into the
 * document's saveAndClose value: 1 after a successful save, 2 when changes are discarded. Two
 * pieces of state are shared between calls: the extAdded flag, written by validateFileToSave and
 * read by the overwrite check, and the static automationFile, which is consumed once.
 */
package com.ti.et.phoenix.document.controller;

import com.ti.education.utils.files.FileUtilsGen;
import com.ti.eps.nav.host.model.database.DatabaseState;
import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.et.app.debug.GracefulShutdown;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.clink.NspireSaveable;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.document.model.DocumentIntendedData;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;
import com.ti.et.phoenix.utils.CustomFileFilter;
import com.ti.et.phoenix.utils.FilePathValidator;
import com.ti.et.phoenix.utils.Filename;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.phoenix.utils.TIFileChooser;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class SaveDocumentHandler {
	
	private static final Logger LOG = Logger.getLogger(SaveDocumentHandler.class.getName());
	/**
	 * Shared by every handler instance; set by setAutomationFilePath and reset to null by
	 * saveAutomationFile after one use, so each preset path serves a single Save As.
	 */
	private static File automationFile = null;
	private final Application mApp = Application.getINSTANCE();
	private final Document mDoc;
	/**
	 * True when validateFileToSave appended an extension to the chosen name; reset at the start of
	 * each dialog run and read by the Mac branch of the overwrite prompt.
	 */
	boolean extAdded = false;

	/**
	 * Resolved once per handler when it is constructed; each extension/description pair is used
	 * both to build the chooser filter and to map the chosen filter back to an extension.
	 */
	private final String DOCUMENT_SAVE_DIALOG_TITLE = MessageUtils.lookupMessage("documentSaveDialog.title");
	private final String extensionTns = MessageUtils.lookupMessage("documentSaveDialog.fileFilter.ext");
	private final String descriptionTns = MessageUtils.lookupMessage("documentSaveDialog.fileFilter.desc");
	private final String extensionTnsp = MessageUtils.lookupMessage("documentOpenDialog.fileFilter.0003Ext");
	private final String descriptionTnsp = MessageUtils.lookupMessage("documentOpenDialog.fileFilter.0003Desc");
	/**
	 * When false, showFileSaveDialog returns true at once without touching the document file, so
	 * callers go on with the file already set.
	 */
	private boolean showFileSaveDialog = true;

	public enum ConvertionOption {
		NO_CONVERSION, CONVERTTO_TNS, CONVERTTO_TNSP
	}

	public enum SavedState {
		SAVED, CANCELLED, NOT_SAVED
	}

	public SaveDocumentHandler(Document doc) {
		this.mDoc = doc;
	}

	public boolean isShowFileSaveDialog() {
		return showFileSaveDialog;
	}

	public void setShowFileSaveDialog(boolean showFileSaveDialog) {
		this.showFileSaveDialog = showFileSaveDialog;
	}
	
	
	/**
	 * Appends the selected extension unless the name already ends in one of the two known
	 * extensions and that extension matches the selection (case-insensitively). Example: "notes"
	 * with the Tns filter becomes "notes." plus extensionTns and sets extAdded; a name ending in
	 * extensionTnsp while Tns is selected gets the Tns extension appended after its own. With a
	 * null chooser the selection comes from the document's current file.
	 */
	private File validateFileToSave(File tFile, TIFileChooser fileChooser)
			 { 
		File tFilepath = tFile;
		String selectedFileExtn = CustomFileFilter.getExtension(tFile);
		String selectedExtension = getSelectedExtension(selectedFileExtn,
				fileChooser);
		// append the selected extension unless the file already carries it
		if(!(selectedFileExtn != null && (selectedFileExtn.equals(extensionTns) || selectedFileExtn.equals(extensionTnsp)) && selectedFileExtn.equalsIgnoreCase(selectedExtension)))
		{ 
			tFilepath = new File(tFile.toString().concat("." + selectedExtension));
			extAdded = true;
		}
		FileUtilsGen.directoryExists(tFilepath);
		return tFilepath;
	}

	/**
	 * Open a dialog where user can choose after he/she makes his/her choice return will either be
	 * OK, CANCEL, or the chooser has been closed
	 * 
	 * @return the success of the operation, that is if the file already exists, we let the user
	 *         decide if he/she wants to overwrite, or he/she wants to quit the whole operation
	 */
	public boolean showFileSaveDialog() {
		if(!showFileSaveDialog) {
			return true;
		} 
		// Cleared on every run because each rejection below reopens the dialog recursively and
		// calls validateFileToSave again.
		extAdded = false;
		MainFrame mainframe = mApp.getMainFrame();
		String openSaveDirLocation = mApp.getOpenSaveDirLocation(); // Remember the last directory
																	// where the file was saved
		TIFileChooser fileChooser;

		// Opens in the last remembered directory. Only the Tns filter is added and accept-all is
		// disabled, so off Mac the selected filter normally maps to extensionTns.
		fileChooser = new TIFileChooser( openSaveDirLocation, 1, PlatformManagement.KSMACPLATFORM, mainframe);
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setDialogTitle(DOCUMENT_SAVE_DIALOG_TITLE);
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.addFilter(descriptionTns, extensionTns);

		// Prefills the name with the document title; the extension is added later by
		// validateFileToSave.
		fileChooser.setSelectedFile(new File(mDoc.getDocumentTitle()));
		int result = fileChooser.showDialog(mainframe);

		if (result == JFileChooser.APPROVE_OPTION) {
			File tFile = fileChooser.getSelectedFile();
			File tFilepath = validateFileToSave(tFile, fileChooser);
			
			//check if document is already opened by this instance
			if(mApp.getDocumentApp().isFileOpen(tFilepath) ){
				showWarningMessage(tFilepath, "documentSaveDialog.error.documentAlreadyOpened.text", "Error.FileAlreadyExists.title");
				return showFileSaveDialog();
			}
			// Off Mac an existing file always triggers the overwrite question; on Mac it does only
			// when this handler appended the extension, i.e. the typed name lacked it.
			if ( ( tFilepath.exists() && !PlatformManagement.isMac()  ) || ( tFilepath.exists() && PlatformManagement.isMac() && extAdded  ) ){
				int confirm = JOptionPane.showConfirmDialog(mainframe, MessageUtils.wordWrap(MessageUtils.formatMessage("documentSaveDialog.overwriteOption.text",
								Filename.truncate(tFilepath.getName(), 100, true))), DOCUMENT_SAVE_DIALOG_TITLE, JOptionPane.YES_NO_OPTION , JOptionPane.WARNING_MESSAGE);
				// Declining the overwrite keeps the browsed directory and reopens the chooser
				// instead of aborting.
				if (!(confirm == JOptionPane.YES_OPTION)) {
					LOG.log(Level.FINEST, "showFileSaveDialog user aborted replacement of the file!");
					mApp.setOpenSaveDirLocation(fileChooser.getSelectedDirectory());
					// We return showFileSaveDialog() here & above to make sure that we need to
					// reopen the filechooser as the user aborted the operation
					return showFileSaveDialog();
				}
			}
 
			// isReadOnly also returns true when the document's own read-only flag is set, so an
			// existing target can be refused even when the file itself is writable.
			if (tFilepath.exists() && isReadOnly(tFilepath)) {
				LOG.log(Level.FINEST, "showFileSaveDialog The File already existed doing confirm action to verify!");
				showWarningMessage(tFilepath, "documentSaveDialog.documentReadOnly.text", "documentSaveDialog.title");
				LOG.log(Level.FINEST, "showFileSaveDialog user failed to rename readonly file after 2 warnings!");
				return showFileSaveDialog();
			}

			// An unwritable folder is the only rejection that ends with false instead of reopening
			// the chooser.
			if (!Filename.isFolderWritable(tFilepath.getParentFile())) { 
				
				JOptionPane.showMessageDialog(mApp.getMainFrame(), MessageUtils.formatMessage("documentSaveDialog.folderReadOnly.text", MessageUtils
								.wordWrap(tFilepath.getParentFile().getAbsolutePath())), DOCUMENT_SAVE_DIALOG_TITLE,
							JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			String libDocumentDirectory = PlatformManagement.getApplicationDocumentsFolder();
			File libDocumentDir = new File(libDocumentDirectory); 

			if(tFilepath.getParentFile() != libDocumentDir ){ 
			
				// When the full path is longer than FilePathValidator allows, an error message is
				// shown and the chooser reopens.
				FilePathValidator filePathValidator = new FilePathValidator(tFilepath); 
				boolean valid = filePathValidator.isPathLengthValid();
				
				if(!valid)
				{ 					
					String msg = MessageUtils.formatMessage("documentSaveDialog.fileNameTooLong.text",MessageUtils.wordWrap(tFilepath.getName()));
					JOptionPane.showMessageDialog(mApp.getMainFrame(), msg, DOCUMENT_SAVE_DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
					return showFileSaveDialog();
				} 
			} 
			// Reached only after every check passes. The document receives a fresh NspireSaveable
			// and the new file, and the directory is remembered; nothing is written to disk here,
			// because the caller performs the save.
			mDoc.setNspireSaveable(new NspireSaveable());
			mDoc.setDocumentFile(tFilepath);
			mApp.setOpenSaveDirLocation(fileChooser.getSelectedDirectory());
		} else if (result == JFileChooser.CANCEL_OPTION) {
			LOG.log(Level.FINEST, "showFileSaveDialog User canceled chooser dialog!");
			mApp.setOpenSaveDirLocation(fileChooser.getSelectedDirectory());
			/*
			 * After graceful shutdown is executed, we want a graceful application, so we won't let
			 * user cancel his/her dialog options, helping us assure that all works fine after
			 * closing the application
			 */
			if (GracefulShutdown.getInstance().isGracefulShutdownEnabled()) {
				return true;
			} else {
				return false;
			}
		}
		// Any other chooser result, such as an error, yields false.
		return result == JFileChooser.APPROVE_OPTION;
	}
	
	/**
	 * Takes the extension from one of three sources: with a null chooser (automation path), the
	 * document's current file; on Mac, the typed extension if it is one of the two known ones;
	 * elsewhere, the extension whose description matches the selected filter. Falls back to
	 * extensionTns, e.g. a Mac name ending ".txt" gets extensionTns.
	 */
	private String getSelectedExtension(String selectedFileExt, TIFileChooser fileChooser) {
		String selectedExtension = null;
		if (null == fileChooser) {
			selectedExtension = CustomFileFilter.getExtension(mDoc.getDocumentFile());
		} else if (PlatformManagement.KSMACPLATFORM) {
			if (selectedFileExt != null
					&& (selectedFileExt.equals(extensionTns)    || selectedFileExt.equals(extensionTnsp))) {
				selectedExtension = selectedFileExt;
			}
		} else {
			if (fileChooser.getJFileChooser().getFileFilter() != null) {
				String selectedExtn = fileChooser.getJFileChooser().getFileFilter().getDescription();
				if (selectedExtn.equals(descriptionTns)) {
					selectedExtension = extensionTns;
				} else if (selectedExtn.equals(descriptionTnsp)) {
					selectedExtension = extensionTnsp;
				}
			}
		}
		if(selectedExtension == null ){
			selectedExtension = extensionTns ;
		}
		return selectedExtension;
	}

	/**
	 * Saves the document, asking for a file name when it has not been saved before.
	 * @return success of the operation
	 */
	public boolean saveDocument() {
		boolean status = false;

		// This branch is for a document already saved to an existing file; anything else goes
		// through the chooser first.
		if (mDoc != null && mDoc.getDocumentFile() != null && mDoc.getDocumentFile().exists() && mDoc.isSavedFile()) { 
			DocumentRecentManager documentRecentManager = Application.getINSTANCE().getDocumentApp()
					.getDocumentRecentManager();
			// Handheld documents and preview windows are kept off the recent list.
			if (mDoc.isSavedFile() && !mDoc.isDocFromHandheld() && !mDoc.getWnd().isPreview()) {
				
				// Add doc to recently opened document list
				documentRecentManager.addToRecentDocumentList(mDoc.getDocumentFile());
				documentRecentManager.storeRecentDocuments();
			}

			// Handheld documents use Document.save instead of commonSavingProcess.
			if (mDoc.isDocFromHandheld()) {
				// This is a handheld document
				status = mDoc.save();
			} else {
				// Clearing the flag first means the check below reflects the file's permissions,
				// unless the user has marked the document to become read-only.
				if (!mDoc.isSetWillBeReadOnly())
					mDoc.setReadOnly(false);
				// When the file is read-only the user is warned and offered a new name; if the
				// chooser is cancelled, status stays false and nothing is written.
				if (isReadOnly(mDoc.getDocumentFile())) {
					// ask for another file name; without one the document is not saved

					showWarningMessage(mDoc.getDocumentFile(), "documentSaveDialog.documentReadOnly.text",
							"documentSaveDialog.title");
					if (showFileSaveDialog()) {
						// set the doc to writable after user choose OK from showFileSaveDialog()
						// dialogue for readOnly files
						mDoc.setReadOnly(false);
						mDoc.setWillBeReadOnly(false);
						status = commonSavingProcess();							
						fireDocSavedAsEvent(false, null);
						mApp.getApp().getActionManager().updateActions(new String[] { "action.saveDocument"},
								new boolean[] { !mDoc.isReadOnly() });
						mApp.getApp().getActionManager().getAction("action.saveAs")
								.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(""));
					}
				} else {
					status = commonSavingProcess();
				}
			}
		} else { // doc has not been saved as .tns before
			// A never-saved document must get a file from the chooser first; the saved-as event
			// fires only if one was chosen.
			if (showFileSaveDialog()) {
				status = commonSavingProcess();
				fireDocSavedAsEvent(false, null);
			}
		}

		if (status) {
			logSavingDocumentInfo(SavedState.SAVED);
		} else {
			logSavingDocumentInfo(SavedState.CANCELLED);
		}
		return status;
	}

	/**
	 * Returns false when the native save in saveDocumentN reports a failure.
	 */
	private boolean commonSavingProcess() {
		int initialFrameType = 0;
		// A read-only choice the user has changed is applied to the document before writing.
		if (mDoc.userModifiedReadOnlyFlag) { 
			if (mDoc.isSetWillBeReadOnly() != mDoc.isReadOnly()) {
				mDoc.setReadOnly(mDoc.isSetWillBeReadOnly());
			}
		}
		// Every save through this path stamps the handheld intended width, height and density onto
		// the document.
		mDoc.getDocumentIntendedData().setDocumentIntendedData(DocumentIntendedData.HH_INTENDED_WIDTH, DocumentIntendedData.HH_INTENDED_HEIGHT, DocumentIntendedData.HH_INTENDED_DENSITY);
		return saveDocToCommonCode();
	}

	/**
	 * Syncs the native document's directory and name, marks the document saved, and refreshes the
	 * window component and the open-documents menu unless the window is a preview.
	 */
	public void postProcessSave() {
		mDoc.syncDocDirectoryAndNameN(mDoc.getDocumentFileName(), mDoc.getCurrDocPath());
		mDoc.setSavedFile(true);
		if(!mDoc.getWnd().isPreview()){
			mDoc.getWnd().updateDocComponent( );
			mApp.getDocumentApp().getOpenedDocumentsManager().updateOpenedDocumentsMenuItems();
		}
	}
 
	/**
	 * Returns false, leaving the document unsaved, when the native save reports a failure.
	 */
	public boolean saveDocToCommonCode() {
		// A negative native result means failure; postProcessSave is skipped, so the document is
		// not marked saved.
		if (mDoc.saveDocumentN(mDoc.getWnd().getExecContext().getId(), mDoc.getDocumentFile().getAbsolutePath()) < 0)
			return false;
		postProcessSave();
		return true;
	}

	/**
	 * With isSavedPath true the file is assumed already written at docPath and only bookkeeping
	 * runs; with false the document's current file is written now.
	 */
	public void saveAsDocument(boolean isSavedPath, String docPath) {
		if (mDoc != null) {
			// In publish view docPath is not applied to the document.
			if (isSavedPath && (docPath != null) && !mDoc.isPublishView()) {
				mDoc.setNspireSaveable(new NspireSaveable());
				File tmpFile = new File(docPath);
				mDoc.setDocumentFile(tmpFile);
			}
			// For a saved document outside publish view, the read-only flags are cleared and Save
			// is re-enabled.
			if (mDoc.isSavedFile() && !mDoc.isPublishView()) {
				mDoc.setWillBeReadOnly(false);
				mDoc.setReadOnly(false);
				IActionManager actionManager = mApp.getApp().getActionManager();
				actionManager.enableActions(new String[] { "action.saveDocument"});
				actionManager.getAction("action.saveAs").putValue(
						Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(""));
			}
			mApp.updateTitle();
			if (isSavedPath) {
				postProcessSave();
			} else {
				// The saved-as event below fires whether or not this write succeeds.
				saveDocToCommonCode();
			}
			fireDocSavedAsEvent(isSavedPath, null);
		}
	}
	
	/**
	 * Adds saved, non-handheld documents to the recent list, notifies saved-as listeners with the
	 * window and the current controller, then stores the recent list on every call.
	 */
	public void fireDocSavedAsEvent(boolean isSavedPath, String docPath) {
		if (mDoc.isSavedFile() && !mDoc.isDocFromHandheld()) {
			// Add doc to recently opened document list
			Application.getINSTANCE().getDocumentApp().getDocumentRecentManager()
					.addToRecentDocumentList(mDoc.getDocumentFile());
		}
		DocumentSavedAsEvent docSavedAsEvent = new DocumentSavedAsEvent(this,0, mDoc.getWnd(),
				mApp.getDocumentApp().focusManager().getCurrentDocController());
		mApp.getDocumentApp().focusManager().getDocumentSavedAsListenerIterator()
				.fireDocumentSavedAs(docSavedAsEvent);

		Application.getINSTANCE().getDocumentApp().getDocumentRecentManager().storeRecentDocuments();
	}
	 
	/**
	 * Returns a JOptionPane value: 0 yes, 1 no, 2 cancel, -1 closed. In test mode choosing the
	 * custom "Yes" button yields 1, which equals NO_OPTION, so the caller closes without saving.
	 */
	public int promptUserIfWantToSave() {
		LOG.log(Level.FINE,
				"promptUserIfWantToSave() : SwingUtilities.isEventDispatchThread " + SwingUtilities.isEventDispatchThread());
		
		String title = mDoc.getDocumentFileName(); 
		String message = MessageUtils.formatMessage("windowClosing.promptToSave", new Object[] { Filename.truncate(title, 50, true) } );
		boolean databaseDisconnected = false;
		JOptionPane pane;
		// With a disconnected classroom database only Yes and No are offered.
		if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled() &&
	            NavOneHomeFactory.getInstance().getNavDataStoreHelper().getDatabaseState().equals(DatabaseState.DISCONNECTED)) {
			pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
			databaseDisconnected = true;
			/* Logging when the app is attempting to close due to db disconnection */
			LOG.log(Level.INFO, "Closing application due to a disconnected database, prompting if want to save");
		} else if (TestModeController.getInstance().isTestModeEnabled()) {
			// With custom option strings, getValue returns the chosen String rather than an
			// Integer; the check below relies on this.
			Object [] options = { MessageUtils.lookupMessage("common.button.text.Yes"), MessageUtils.lookupMessage("common.button.text.Cancel") };
			String message_close = MessageUtils.formatMessage("windowClosing.promptToClose",new Object[] { Filename.truncate(title, 50, true) });
			pane = new JOptionPane(message_close, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION,
					null, options);
		} else {
			// Graceful shutdown removes the Cancel choice.
			pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, GracefulShutdown.getInstance().isGracefulShutdownEnabled() ? JOptionPane.YES_NO_OPTION
							: JOptionPane.YES_NO_CANCEL_OPTION);
		}
		JDialog dialog;
		if (TestModeController.getInstance().isTestModeEnabled()) {
			dialog = pane.createDialog(mApp.getMainFrame(), MessageUtils.lookupMessage("windowClosing.promptToClose.title"));
		} else {
			dialog = pane.createDialog(mApp.getMainFrame(), MessageUtils.lookupMessage("windowClosing.promptToSave.title"));
		}
		// Centres the dialog on screen and raises the main frame before the modal dialog blocks.
		dialog.setLocationRelativeTo(null);
		mApp.getMainFrame().toFront();
		dialog.setVisible(true);
		
		// Null when the dialog was closed without a choice, leaving result at -1.
		Object selectedValue = pane.getValue();
		int result = -1;
		if (selectedValue != null && selectedValue.toString().equals(MessageUtils.lookupMessage("common.button.text.Yes"))) {
			result = 1;
		}
		if (selectedValue instanceof Integer) {
			result = (Integer) selectedValue;
		}
		// Closing the dialog while the database is disconnected counts as No (1), so the close
		// proceeds without saving.
		if (databaseDisconnected && result == -1) {
			result = 1;
		}
		dialog.dispose();

		return result;
	}
	 
	/**
	 * False for a null or missing file. True when the file is readable but not writable, or when
	 * the document's read-only flag is set, whichever file is passed.
	 */
	public boolean isReadOnly(File file) {
		boolean isRO = false;
		if (file == null) {
			// Don't know the path to get here with no file, but protecting against it anyway
			isRO = false;
		} else {
			boolean exists = file.exists();
			if (!exists) {
				isRO = false;
			} else {
				boolean fileNotWriteable = (file.canRead() && !file.canWrite());

				if (fileNotWriteable) {
					isRO = true;
				} else {
					if (mDoc.isReadOnly()) {
						isRO = true;
					}
				}
			}
		}
		return isRO;
	}
	 
	/**
	 * Inserts the file name, truncated to 100 characters, into the message. RuntimeExceptions are
	 * logged at FINEST and swallowed, so callers go on, for example to reopen the chooser.
	 */
	public void showWarningMessage(File file, String msgKey, String titleKey) {
		try {
			MainFrame mainframe = mApp.getMainFrame();
			String msg;
			if (file == null) {
				msg = MessageUtils.lookupMessage(msgKey);
			} else {
				msg = MessageUtils.formatMessage(msgKey, new Object[] { Filename.truncate(file.getName(), 100, true) } );
			}
			JOptionPane.showMessageDialog(mainframe, MessageUtils.wordWrap(msg), MessageUtils
					.lookupMessage(titleKey), JOptionPane.WARNING_MESSAGE);
			LOG.log(Level.FINEST, "showWarningMessage complete");
		} catch (RuntimeException rte) {
			LOG.log(Level.FINEST, "showWarningMessage RuntimeException:", rte);
		}
	}


	/**
	 * try to save the document after close action
	 */
	public void forceSave() {
		// Success sets saveAndClose to 1; failure is only logged, with NOT_SAVED added when the
		// classroom database is disconnected.
		if (this.mDoc.save()) {
			this.mDoc.saveAndClose = 1;
		} else {
			if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled() && NavOneHomeFactory.getInstance().getNavDataStoreHelper()
					.getDatabaseState().equals(DatabaseState.DISCONNECTED)) {
				logSavingDocumentInfo(SavedState.NOT_SAVED);
			}
			LOG.log(Level.INFO, "Did not save dirty document: " + this.mDoc.getDocumentFileName());
		}
	}

	/**
	 * Ask the user if he/she want to save the current work and save the file at the end
	 */
	public boolean askToSaveUponCloseAndSaveIfNecessary() {
		// Yes closes the document's Lua scripts first; if they refuse to close, status stays
		// false. A failed save still counts as success when the classroom database is
		// disconnected, so the application can close. No discards scripts and sets saveAndClose to
		// 2. Cancel or close returns false unless graceful shutdown is on.
		int confirmReturnValue = promptUserIfWantToSave();
		boolean status = false;

		if (JOptionPane.YES_OPTION == confirmReturnValue) { // User chose to save changes
			boolean scriptClosed = true;
			if (LuaIdeApplication.getInstance() != null) {
				scriptClosed = LuaIdeApplication.getInstance().closeScriptsForExecId(mDoc.getWnd().getExecContext().getId(), true);
			}
			if (scriptClosed) {
				boolean saveStatus = this.mDoc.save(); 
				if (saveStatus) {
					this.mDoc.saveAndClose = 1;
					status = true;
				} else {
					if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled() && NavOneHomeFactory.getInstance()
							.getNavDataStoreHelper().getDatabaseState().equals(DatabaseState.DISCONNECTED)) {
						logSavingDocumentInfo(SavedState.NOT_SAVED);
						status = true;
					} 
				}
			}

		} else if (JOptionPane.NO_OPTION == confirmReturnValue) { // user chose not to save changes
			if (LuaIdeApplication.getInstance() != null) {
				LuaIdeApplication.getInstance().closeScriptsForExecId(mDoc.getWnd().getExecContext().getId(), false);
			}
			this.mDoc.saveAndClose = 2;
			status = true;
		} else { // this handles cancels
			if (GracefulShutdown.getInstance().isGracefulShutdownEnabled()) {
				status = true;
			}
			LOG.log(Level.INFO, "User asked to save and cancelled operation for Document: " + this.mDoc.getDocumentFileName());
		}
		return status;
	}

	/**
	 * Saves the document to the given path without asking the user and without changing the
	 * name of the document.
	 * 
	 * @return Returns the file to which the save was made, or null if it failed.
	 */
	public File doTempSaveAction(String docPath) {
		// Writes through the native save without setDocumentFile or postProcessSave, so the
		// document's name and saved state stay unchanged. A null path, a negative result or a
		// RuntimeException yields null.
		File retFile = null;
		try {
			if (docPath != null) {
				File tempFile = new File(docPath);
				if (tempFile != null) {
					if (mDoc.saveDocumentN(mDoc.getWnd().getExecContext().getId(), docPath) >= 0)
						retFile = tempFile;
				}
			}
		} catch (RuntimeException rte) {
			LOG.log(Level.SEVERE, "doTempSaveAction RuntimeException:", rte);
		}
		return retFile;
	}

	/**
	 * In automation mode the preset file replaces the chooser; on success saveAsDocument(false,
	 * null) writes to the file just set.
	 */
	public void doSaveAs() {
		boolean status = false;

		if (Application.isAutomationModeOn()) {
			status = saveAutomationFile();
		} else {
			status = showFileSaveDialog();
		}

		if (status) {
			saveAsDocument(false, null);
			logSavingDocumentInfo(SavedState.SAVED);
		} else {
			logSavingDocumentInfo(SavedState.CANCELLED);
		}
	}
	
	/**
	 * The argument must not be null, because its path is logged before assignment.
	 */
	public static void setAutomationFilePath(File automationFilePath) {
		LOG.info("setting automationFilePath: " + automationFilePath.getAbsolutePath());
		SaveDocumentHandler.automationFile = automationFilePath;
	}

	/**
	 * Without a preset file this falls back to the chooser. Otherwise the path gets its extension
	 * from the document's current file and is used without the overwrite, read-only, folder or
	 * length checks. It is then cleared, so the next Save As needs a new preset.
	 */
	private boolean saveAutomationFile() {
		boolean success = false;

		// In case of null automation file,
		// launch Save file dialog
		if (null == automationFile) {
			LOG.log(Level.WARNING, "No automation file found. Launching GUI instead");
			success = showFileSaveDialog();
		} else {
			// Validate automation file path
			automationFile = validateFileToSave(automationFile, null);

			// Save automation file
			mDoc.setNspireSaveable(new NspireSaveable());
			mDoc.setDocumentFile(automationFile);
			mApp.setOpenSaveDirLocation(automationFile.getParent());
			success = true;
			automationFile = null;
		}
		
		return success;
	}
	
	/**
	 * Logs at INFO one line per outcome: SAVED after a save, CANCELLED when the user backs out,
	 * NOT_SAVED when closing goes ahead without a save.
	 */
	private void logSavingDocumentInfo(SavedState state) {
		switch (state) {
			case SAVED:
				LOG.log(Level.INFO, "Document saved with name: " + this.mDoc.getDocumentFileName());
				break;
			case CANCELLED:
				LOG.log(Level.INFO, "Saving operation cancelled for Document: " + this.mDoc.getDocumentFileName());
				break;
			case NOT_SAVED:
				LOG.log(Level.INFO, "Document: " + this.mDoc.getDocumentFileName() + " was not saved, closing application");
				break;
			default:
				LOG.log(Level.INFO, "Unknown saved state for Document: " + this.mDoc.getDocumentFileName());
				break;
		}
	}

}
