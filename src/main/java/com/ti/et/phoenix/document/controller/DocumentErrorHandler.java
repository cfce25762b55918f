/*
 * Turns numeric document-status codes into user-facing outcomes: either a modal dialog on the main
 * frame or a BadDocumentException carrying a preview.message key. checkMinorVersion asks the
 * Document for its version status on a file and acts only on code 5, passing it to
 * showVersionUpgradeDialog. The two-argument checkError maps each code to a dialog, while the
 * three-argument overload maps the same codes to exceptions without showing anything.
 * showVersionUpgradeDialog picks the minor or major message, and showDialog offers an update
 * button that calls the shared Application's updateApp.
 */
package com.ti.et.phoenix.document.controller;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.exceptions.BadDocumentException;
import com.ti.et.phoenix.utils.MessageUtils;

import java.io.File;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class DocumentErrorHandler {

    /**
     * Both checkError overloads switch on these values, and any value outside 1 to 7 falls to
     * their default branch.
     */
    public static final int TI_DS_INVALID_FORMAT = 1;
    public static final int TI_DS_VERSION_ERROR = 2;
    public static final int TI_DS_NO_MEMORY = 3;
    public static final int TI_DS_NEED_UPGRADE = 4;
    public static final int TI_DS_MINOR_VER_ERR = 5;
    public static final int TI_DS_FORMAT_ERROR = 6;
    public static final int TI_DS_CANCELED_IN_OPEN_PROCESS = 7;
    private static final Logger LOG = Logger.getLogger(DocumentErrorHandler.class.getName());
    /**
     * Captured once at construction and used for the main frame and for updateApp.
     */
    private final Application mApp;


    public DocumentErrorHandler() {
        this.mApp = Application.getINSTANCE();
    }

    public void checkMinorVersion(Document aDocument, final File aFile) {
        // checkDocVersion gets the absolute path; any result other than 5 is ignored here, with no
        // log and no dialog.
        final int theRetVal = aDocument.checkDocVersion(aFile.getAbsolutePath());
        if (theRetVal == TI_DS_MINOR_VER_ERR) {
            LOG.info("Minor Version found for Document: " + aDocument.getDocumentFileName());

            showVersionUpgradeDialog(theRetVal);
        }
    }

    /**
     * Shows at most one modal dialog. For example, error 4 logs at info and calls
     * showVersionUpgradeDialog(4), which shows the major-upgrade text because 4 is not 5.
     */
    public void checkError(Document aDocument, int error) {
        final MainFrame theMainFrame = mApp.getMainFrame();
        switch (error) {
            case TI_DS_INVALID_FORMAT:
                LOG.warning("Error: InvalidFileFormat for Document: " + aDocument.getDocumentFileName());
                // the file is not a valid document, so let's inform the user before we bail
                JDialog theDialog = new JOptionPane(MessageUtils.lookupMessage("Error.OpenDocument.invalidFileFormatMessage"), JOptionPane.ERROR_MESSAGE)
                        .createDialog(theMainFrame, MessageUtils.lookupMessage("Error.OpenDocument.invalidFileFormatTitle"));
                // Always-on-top is set before setVisible because setVisible on this modal dialog
                // blocks until the user closes it.
                theDialog.setAlwaysOnTop(true);
                theDialog.setVisible(true);
                break;
            case TI_DS_VERSION_ERROR:
            // Codes 2, 4 and 5 share this branch; showVersionUpgradeDialog later separates 5 from
            // the others.
            case TI_DS_MINOR_VER_ERR:
            case TI_DS_NEED_UPGRADE:
                LOG.info("Version check found error: " + error + " for Document: " + aDocument.getDocumentFileName());
                showVersionUpgradeDialog(error);
                break;
            case TI_DS_NO_MEMORY:
                LOG.warning("Error Out of Memory for Document: " + aDocument.getDocumentFileName());
                JOptionPane.showMessageDialog(theMainFrame, MessageUtils.lookupMessage("Error.OpenDocument.text"),
                        MessageUtils.lookupMessage("Error.OpenDocument.lowMemoryTitle"), JOptionPane.ERROR_MESSAGE);
                break;
            // A cancelled open shows nothing and logs nothing.
            case TI_DS_CANCELED_IN_OPEN_PROCESS:
                break;

            // Code 6 and any unknown value, such as 0 or a negative code, get the generic
            // format-error text under the invalid-format title.
            case TI_DS_FORMAT_ERROR:
            default:
                LOG.warning("Error: FileFormatError for Document: " + aDocument.getDocumentFileName());
                JOptionPane.showMessageDialog(theMainFrame, MessageUtils.lookupMessage("Error.OpenDocument.FileFormatErrorMessage"),
                        MessageUtils.lookupMessage("Error.OpenDocument.invalidFileFormatTitle"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns the exception rather than throwing it, and shows no dialog. Every branch assigns it,
     * so the result is never null: 3 gives the couldNotOpen key and 99 gives the invalid-format
     * key.
     */
    public BadDocumentException checkError(final Document aDocument, final int aError, final boolean aIsPreviewable) {
        BadDocumentException theException;
        switch (aError) {
            case TI_DS_INVALID_FORMAT:
                LOG.warning("Error: InvalidFileFormat for Document: " + aDocument.getDocumentFileName());
                // the file is not a valid document, so let's inform the user before we bail
                theException = new BadDocumentException("preview.message.invalidFileFormatMessage");
                break;
            case TI_DS_FORMAT_ERROR:
                LOG.warning("Error: InvalidFileFormat for Document: " + aDocument.getDocumentFileName());
                // the file is not a valid document, so let's inform the user before we bail
                theException = new BadDocumentException("preview.message.invalidFileFormatMessage");
                break;
            case TI_DS_VERSION_ERROR:
            case TI_DS_NEED_UPGRADE:
                LOG.info("Version check found error: " + aError + " for Document: " + aDocument.getDocumentFileName());
                theException = new BadDocumentException("preview.message.upgradeSwLatestMajorMessage");
                break;
            // Unlike the dialog path, code 5 gets the same major-upgrade key as codes 2 and 4.
            case TI_DS_MINOR_VER_ERR:
                LOG.info("Version check found error: " + aError + " for Document: " + aDocument.getDocumentFileName());
                theException = new BadDocumentException("preview.message.upgradeSwLatestMajorMessage");
                break;
            case TI_DS_NO_MEMORY:
                LOG.warning("Error Out of Memory for Document: " + aDocument.getDocumentFileName());
                theException = new BadDocumentException("preview.message.couldNotOpen");
                break;
            default:
                LOG.warning("Error: InvalidFileFormat for Document: " + aDocument.getDocumentFileName());
                theException = new BadDocumentException("preview.message.invalidFileFormatMessage");
        }
        return theException;
    }

    /**
     * Only code 5 selects the minor-upgrade text; every other value, including non-version codes,
     * selects the major-upgrade text.
     */
    public void showVersionUpgradeDialog(int aErrorCode) {
        final MainFrame theMainFrame = mApp.getMainFrame();
        String theTitle = MessageUtils.lookupMessage("versionUpgradeDialog.warningTitle");

        if (aErrorCode == TI_DS_MINOR_VER_ERR) {
            showDialog(theMainFrame, theTitle, "versionUpgradeDialog.upgradeSwLatestMinorMessage");
        } else {
            showDialog(theMainFrame, theTitle, "versionUpgradeDialog.upgradeSwLatestMajorMessage");
        }

    }

    private void showDialog(MainFrame aMainFrame, String theTitle, String theKey) {
        String theMessageString = MessageUtils.wordWrap(MessageUtils.lookupMessage(theKey));
        String[] theButtons = {MessageUtils.lookupMessage("versionUpgradeDialog.updateButton"), MessageUtils.lookupMessage("versionUpgradeDialog.closeButton")};
        // The buttons are update then close, with update as the default. The result is 0 for
        // update, 1 for close, and CLOSED_OPTION (-1) if the dialog is dismissed.
        int userOption = JOptionPane.showOptionDialog(aMainFrame,
                theMessageString,
                theTitle,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE,
                null,
                theButtons,
                theButtons[0]);
        // YES_OPTION is 0, the update button's index, so only choosing update calls updateApp;
        // close or dismissal does nothing.
        if (userOption == JOptionPane.YES_OPTION)
            mApp.updateApp();

    }
}
