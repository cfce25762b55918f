package com.ti.et.document.actions.controller.file;

import com.jidesoft.swing.JideButton;
import com.ti.et.education.commproxy.CommProxyMux;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.IProgressListener;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * 
 * This Action initiates a send to class for the active document using
 * CommProxyMux.
 * 
 */
@Deprecated
public class CommProxySendToClassAction extends NspireAbstractAction {

	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger(CommProxySendToClassAction.class.getSimpleName());

	public CommProxySendToClassAction(ADocumentApplication app, String name) {
		// The third argument, 0, is passed to a different superclass constructor than the other
		// actions use.
		super(app, name, 0);
	}
        
	public JideButton getToolBarButton() {
		final JideButton aButton = new JideButton();
		aButton.setAction(this);
		aButton.setText(null);
		aButton.setIcon(getToolBarIcon());
		return aButton;
	}

	/**
	 * Errors from sending are logged and not shown, except the class-not-started message, which
	 * opens a dialog.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// dismiss pop-ups we may have on the handheld emulator
		ApplWrapper.dismissPopupsInHandheld(mWnd.getExecContext().getId());
		// Any exception is caught and logged, so a failed send never reaches the caller.
		try {
			// First verify that class has started...
			if (!isClassStarted()) {
				final String msg = MessageUtils.lookupMessage("action.send.error.ClassNotStarted");
				LOG.log(Level.WARNING, "actionPerformed failed, " + msg);
				doErrorMsg(msg);
			} else { // Class has been started...
				doSendToClass();
			}
		} catch (Exception ex) {
			LOG.log(Level.SEVERE, "actionPerformed Exception:", ex);
		}
	}

	/**
	 * Always reports the class as started.
	 */
	private boolean isClassStarted() {
		return true;
	}

	/**
	 * Returns an absolute path to a new temporary file in the system temp
	 * directory, or null if it could not be created.
	 */
	private String getTempFile() {
		String retVal = null;
		try {
			// The name has the form nspire-<random>.tns in the system temp directory; on failure
			// this returns null and the send is skipped.
			File tempFile = File.createTempFile("nspire-", ".tns");
			tempFile.deleteOnExit();
			retVal = tempFile.getAbsolutePath();
		} catch (IOException ex) {
			LOG.log(Level.SEVERE, "Error creating send to class temp file", ex);
		}
		LOG.log(Level.FINE, "Temp File:" + retVal);
		return retVal;
	}

	/**
	 * This returns a file object for the current ACTIVE document.
	 * 
	 * 1. Return the EXISTING OPEN File object if already saved and opened
	 * 
	 * 2. Return a new file object in the documents folder if NEW or UNSAVED
	 */
	private File getSourceFile() {
		// Returns null only when a runtime exception is thrown; callers skip the send on null.
		File aFile = null;
		try {
			aFile = mDoc.getDocumentFile();
			if (aFile == null) {
				// create new file object
				final String ext = MessageUtils.lookupMessage("documentOpenDialog.fileFilter.ext");
				// The documents folder path is joined directly to the title, so a missing trailing
				// separator on the folder runs the two together.
				final String fileName = PlatformManagement.getApplicationDocumentsFolder() + mDoc.getDocumentTitle()
				        + "." + ext;
				LOG.log(Level.WARNING, "Unsaved file:" + fileName);
				aFile = new File(fileName);
				// Only this file's name is used, as the destination name on the handhelds.
				LOG.log(Level.FINE, "Created new file object:" + aFile.getPath());
			} else {
				// return EXISTING file object
				final String absPathToSavedDoc = mDoc.getDocumentFile().getAbsolutePath();
				LOG.log(Level.FINE, "Saved File:" + absPathToSavedDoc);
				aFile = mDoc.getDocumentFile();
				LOG.log(Level.FINE, "Using file object:" + aFile.getPath());
			}
		} catch (RuntimeException e) {
			LOG.log(Level.SEVERE, "getValidFileObject RuntimeException:", e);
		}
		return aFile;
	}

	/**
	 * Shows a user error message.
	 * 
	 * @param msg
	 */
	private void doErrorMsg(final String msg) {
		final MainFrame mainFrame = Application.getINSTANCE().getMainFrame();
		final JDialog dialog = new JOptionPane(MessageUtils.wordWrap(msg), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION)
		        .createDialog(mainFrame, MessageUtils.lookupMessage("action.send.error.title"));
		// Always show on TOP of main frame
		dialog.setAlwaysOnTop(true);
		// setVisible blocks because the option pane dialog is modal, so dispose runs only after
		// the user closes it.
		dialog.setVisible(true);
		dialog.dispose();
	}

	/**
	 * The CommProxyMux library expects a "temp" file to be the source of the
	 * "send", while the "destination" is the file name on the remote handheld.
	 * So we save the document to a temp file, then send that to ALL CONNECTED
	 * NODES defined by CommProxyMux.
	 */
	private void doSendToClass() {
		try {
			// Get the destination file (i.e. file to show on remote handhelds)
			final File destFile = getSourceFile();
			if (destFile != null) {
				// Save the document to a temp path
				final String tempPath = doTempSaveAction();
				if (tempPath != null) {
					// SUCCESS: file has been saved to temp file

					// Send temp path to the destination file name
					final String destFileName = destFile.getName();
					final ICommProxy commProxy = CommProxyMux.getInstance();

					// for each node, send the saved file
					for (INodeID aNode : commProxy.getConnectedNodes()) {
						// No progress listener is passed, so the send gives no progress callbacks.
						IProgressListener aListeners = null; // i.e. callbacks

						// A failure on one node is logged and the loop moves on, so one
						// unresponsive node does not stop the others.
						try {
							commProxy.sendFileToNode(aNode, tempPath, destFileName, aListeners);
						} catch (NodeNotResponsiveException nnrEx) {
							LOG.log(Level.SEVERE, "Error sending file tempPath=" + tempPath + " destFilePath=" + destFileName, nnrEx);
						} catch (NodeCommException ncEx) {
							LOG.log(Level.SEVERE, "Error sending file tempPath=" + tempPath + " destFilePath=" + destFileName, ncEx);
						}
					}
					// This is logged even when some or all nodes failed.
					LOG.log(Level.FINE, "doSendToClass, Successful Send to Class!");
				}
			}
		} catch (RuntimeException e) {
			LOG.log(Level.SEVERE, "doSendToClass RuntimeException:", e);
		}
	} // doSendToClass()

	/**
	 * Saves the active document to a temp file and returns its path, or null
	 * if the save failed.
	 */
	private String doTempSaveAction() {
		String tempPath = null;
		try {
			// Temporarily save active document to some temp file
			final String tempFile = getTempFile();
			// A negative result from saveDocumentN counts as a failed save; zero or more counts as
			// success.
			if (tempFile != null && mDoc.saveDocumentN(mWnd.getExecContext().getId(), tempFile) >= 0) {
				tempPath = tempFile;
			}
		} catch (RuntimeException e) {
			LOG.log(Level.SEVERE, "doTempSaveAction RuntimeException:", e);
		}

		return tempPath;
	}

}
