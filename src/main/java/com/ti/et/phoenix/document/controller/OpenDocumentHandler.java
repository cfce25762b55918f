/*
 * Opens documents that the user picks or that are preset for automation. doOpen chooses the path.
 * In automation mode, a preset file is validated and launched once. Otherwise openDocument shows
 * either the filtered chooser, when isFCReady is true (the default), or a cross-platform chooser
 * that keeps the All files option. The filters built by initFCSupportedFileTypes are read by
 * validFileToOpen and by the filtered chooser, so that method has to run before them.
 * doLaunchTINspire closes a lone untitled, clean document after a successful open.
 */
package com.ti.et.phoenix.document.controller;

import com.ti.education.utils.files.FileUtilsGen;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.smartview.controller.EmulatorWindow;
import com.ti.et.phoenix.utils.CustomFileFilter;
import com.ti.et.phoenix.utils.CustomFilenameFilter;
import com.ti.et.phoenix.utils.Filename;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.phoenix.utils.TIFileChooser;

import java.io.File;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class OpenDocumentHandler {

    private static final Logger LOG = Logger.getLogger(OpenDocumentHandler.class.getName());

    // automation
    private static File automationFile = null;
    /**
     * Selects the chooser in openDocument: true means the filtered dialog, false the
     * cross-platform one.
     */
    public boolean isFCReady = true;
    /**
     * Built only off Mac by initFCSupportedFileTypes and stays null until then; validFileToOpen
     * and the filtered dialog read it.
     */
    private CustomFileFilter filter;
    
    /**
     * Mac counterpart of filter, built by the same method.
     */
    private CustomFilenameFilter filterMac;

    private TIFileChooser chooser;	
    private final ADocumentApplication mApp;

    private TIFileChooser openFCTIChooser;

    public OpenDocumentHandler(ADocumentApplication app) {
        mApp = app;
        isFCReady = true;
    }
  
    
    /**
     * Rejects null, empty and "###"; looked-up message values are screened this way.
     */
    private boolean isInputValid(String s) {
        if ((s == null) || s.equalsIgnoreCase("") ||
                s.equalsIgnoreCase("###")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns false only when an exception is thrown. If a value fails validation, no filter is
     * built but the method still returns true.
     */
    public boolean initFCSupportedFileTypes() {
    	String extension;
    	String description;
        // check for non-null inputs before using filters
        try {
            extension = MessageUtils.lookupMessage("documentOpenDialog.fileFilter.ext");
            description = MessageUtils.lookupMessage("documentOpenDialog.fileFilter.desc");
            if (isInputValid(extension) && isInputValid(description)) {
                // The two filter constructors take extension and description in opposite orders.
                if(PlatformManagement.isMac()){
                	filterMac = new CustomFilenameFilter(extension, description);
                }
                else{
                	filter = new CustomFileFilter(description, extension);
                }
                return true;
            }
        } catch (Exception ex) {
            LOG.warning("initFCSupportedFileTypes Exception:" +
                ex.toString());
            return false;
        }
        return true;
    }

    /**
     * Returns whether the launch succeeded. A file with an accepted extension is launched as is. A
     * file with another non-empty extension is only logged and is also launched unchanged. A file
     * with no extension gets the looked-up extension appended: with extension tns, "notes" becomes
     * "notes.tns" in the same directory.
     */
    private boolean doFCApproveAction(File fileChosen) {
        boolean isThisAppropriateFile = true;
        String tiExt = "";

        try {
            if (fileChosen == null) {
                LOG.log(Level.FINEST, "doFCApproveAction null required argument!");
                return false;
            }

            LOG.fine("Selected file was named:" + fileChosen.getName());

            String selFileName = fileChosen.getName();
            // Text after the last dot, or empty when there is none: "a.b.tns" gives "tns" and
            // "readme" gives "".
            String selFileExtension = (selFileName.lastIndexOf(
                        '.') == -1) ? "" : selFileName.substring(selFileName.lastIndexOf(
                        '.') + 1, selFileName.length());
            
            LOG.fine("Extension was:" + selFileExtension);

            //Check for valid file types.
            if (validFileToOpen(fileChosen)) {
                isThisAppropriateFile = doLaunchTINspire(fileChosen);
            } else {
                if ((selFileExtension != null) && !selFileExtension.equals("")) {
                    LOG.log(Level.FINEST, "doFCApproveAction unexpected extension!");
                    LOG.log(Level.FINEST,
                        "Unsupported file type is found, but directed not to show error!");
                } else {
                    //No extension was given, append the default one.
                    tiExt = MessageUtils.lookupMessage("documentOpenDialog.fileFilter.ext");
                    LOG.log(Level.FINEST,
                        "doFCApproveAction Extension as null appending extension:" +
                        tiExt);

                    String fnameTI = fileChosen.getAbsolutePath() + "." +
                        tiExt;
                    fileChosen = new File(fnameTI);
                }

                isThisAppropriateFile = doLaunchTINspire(fileChosen);
            }
        } catch (Exception ex) {
            // Any exception, including one thrown during the launch, is logged and reported as
            // false.
            LOG.log(Level.FINEST, "doFCApproveAction Exception:", ex);
            isThisAppropriateFile = false;
        }

        return isThisAppropriateFile;
    }

    /**
     * Off Mac, the extension must be in filter's list, so filter has to be built first; on Mac,
     * only "tns" is accepted, compared ignoring case.
     */
    private boolean validFileToOpen(File fileChosen) {
        boolean result = false;
        String selFileExtension = FileUtilsGen.getExtension(fileChosen.getName());
        LOG.fine("Extension was: " + selFileExtension);
        
        if((!PlatformManagement.isMac() && filter.getExtensions().contains(selFileExtension)) ||
        		(PlatformManagement.isMac() && "tns".equalsIgnoreCase(selFileExtension))) {
            result = true;
        } 

        return result;
    }

    /**
     * With a file, the message key is formatted with the name passed through Filename.truncate
     * with limit 100; without one, the plain message is used. The text is word-wrapped into a
     * modal error dialog over the main frame.
     */
    private void doErrorMsg(File fileChosen, String msgKey, String titleKey) {
        String msg = null;
        String t;
        MainFrame frame = mApp.getMainFrame();

        if (fileChosen != null) {
            t = Filename.truncate(fileChosen.getName(), 100, true);
            msg = MessageUtils.formatMessage(msgKey, t);
        } else {
            msg = MessageUtils.lookupMessage(msgKey);
        }

        JOptionPane.showMessageDialog(frame, MessageUtils.wordWrap(msg),
            MessageUtils.lookupMessage(titleKey), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Returns true whenever the file exists and no exception occurs, even if openDocument reports
     * failure. A missing file shows an error and returns false.
     */
    private boolean doLaunchTINspire(File fileChosen) {
        boolean isFileLaunched = false;
        Document docCurr = null;

        // Counted before opening, so 1 means exactly one window was open beforehand.
        int numWins = mApp.getWindows().size();

        try {
            if (fileChosen.exists() == true) {
                // Captured before opening so that focus can be handed back if the open fails.
                DocController focusWin = mApp.focusManager()
                                                                          .getCurrentDocController();

                boolean openFileFailure = !mApp.openDocument(fileChosen);

                // Existing doc is untitled and clean then close it.
                if ((openFileFailure == false) && (numWins == 1)) {
                    docCurr = mApp.getWindows().get(0).getDocument();

                    if ((null != docCurr) &&
                            (docCurr.isDirty() || docCurr.isSavedFile()) == false) {
                        docCurr.getWnd().close();
                    }
                }

                // If opening failed, give the focus back to the previous window
                // unless it is an emulator window.
                if ((openFileFailure) && (null != focusWin) &&
                        !(focusWin instanceof EmulatorWindow)) {
                    focusWin.activate();
                }

                isFileLaunched = true;
            } else {
                doErrorMsg(fileChosen,
                    "documentOpenDialog.documentNonExistent.text",
                    "documentOpenDialog.documentNonExistent.title.text");
                LOG.log(Level.FINEST,
                    "User selected a file that does not actually exists:" +
                    fileChosen.getName());
            }
        } catch (Exception ex) {
            LOG.log(Level.FINEST, "doLaunchTINspire Exception:", ex);
        }

        return isFileLaunched;
    }


    //This is for launching platform specific file choosers using the TIFileChooser
    private void showFCFileOpenDialog() {
        int isFileChosen = JFileChooser.CANCEL_OPTION;
        MainFrame frame = mApp.getMainFrame();

        //Open in the directory used by the last Open or Save As dialog
        String curDir = mApp.getParentApp().getOpenSaveDirLocation();

        //Launch the file chooser
        openFCTIChooser = new TIFileChooser(curDir,
                JFileChooser.FILES_ONLY, PlatformManagement.isMac() , frame);

        if (isInputValid(MessageUtils.lookupMessage(
                    "documentOpenDialog.title"))) {
            openFCTIChooser.setDialogTitle(MessageUtils.lookupMessage(
                    "documentOpenDialog.title"));
        }

        // Turn off the "All files" option
        openFCTIChooser.setAcceptAllFileFilterUsed(false);
        openFCTIChooser.setMultiSelectionEnabled(true);

        // Adds filterMac on Mac and filter elsewhere; openDocument builds both through
        // initFCSupportedFileTypes just before this.
        if (PlatformManagement.isMac()){
        	CustomFilenameFilter mFilter = filterMac;
        	openFCTIChooser.addFilter(mFilter.getDefaultTypeDescription(), mFilter.getExtensions());
        } else{
        	CustomFileFilter ctFilter = filter;
        	openFCTIChooser.getJFileChooser().addChoosableFileFilter(ctFilter);
        }
         
        isFileChosen = openFCTIChooser.showManyFiltersDialog(frame);

        if(isFileChosen == JFileChooser.APPROVE_OPTION){
            File[] selectedFiles = openFCTIChooser.getSelectedFiles();
            for (File file : selectedFiles) {
                // Checked before each file. At or below 16 MiB of free heap (16777216 bytes), an
                // error is shown, the remaining files are skipped and the directory is not stored.
                // For example, 20 MiB free opens the file and 15 MiB stops.
                Long tempFreeMemory = Runtime.getRuntime().freeMemory();
                if (tempFreeMemory <= 16777216L){

                    LOG.log(Level.WARNING, "Cannot open more documents. Current free memory is: "+(tempFreeMemory/1048576L)+" Mb");

                    String title = Application.getINSTANCE().
                            getResourceManager().lookupMessage("Error.OpenDocument.lowMemoryTitle");
                    String message = Application.getINSTANCE().getResourceManager().lookupMessage("Error.OpenDocument.text");
                    
                    JOptionPane.showMessageDialog(Application.getINSTANCE().getMainFrame(),
                            message,
                            title, JOptionPane.ERROR_MESSAGE);
                    return;
                    
                }
                // The result is ignored, so a failure on one file does not stop the rest.
                doFCApproveAction(file);
            }
        }

        //Remember the directory for the next Open or Save As dialog
        mApp.getParentApp().setOpenSaveDirLocation(openFCTIChooser.getSelectedDirectory());
    }
    
    //This is the cross-platform file chooser
    private void showFileOpenDialog() {
        int isFileChosen = JFileChooser.CANCEL_OPTION;
        MainFrame frame = mApp.getMainFrame();

        //Open in the directory used by the last Open or Save As dialog
        String curDir = mApp.getParentApp().getOpenSaveDirLocation();

        //Launch the file chooser
        chooser = new TIFileChooser(curDir,
                JFileChooser.FILES_ONLY, PlatformManagement.isMac());

        chooser.setMultiSelectionEnabled(true);
        chooser.setDialogTitle(MessageUtils.lookupMessage(
                "documentOpenDialog.title"));

        String TI_FILE_EXT = MessageUtils.lookupMessage(
                "documentOpenDialog.fileFilter.ext");
        String TI_FILE_DESC = MessageUtils.lookupMessage(
                "documentOpenDialog.fileFilter.desc");

        // The filter and All files are both offered, so files of any name can be picked; the
        // suffix check below sorts them.
        chooser.addFilter(TI_FILE_DESC, TI_FILE_EXT);

        // Keep the "All files" option
        chooser.setAcceptAllFileFilterUsed(true);

        isFileChosen = chooser.showDialog(frame);

        if (isFileChosen == JFileChooser.APPROVE_OPTION) {
            File[] selectedFiles = chooser.getSelectedFiles();

            for (File fileChosen : selectedFiles) { // check the file that user chose.

                // Accepts any name ending with the looked-up extension text, comparing both in
                // lower case.
                if (fileChosen.getName().toLowerCase(Locale.getDefault()).endsWith(TI_FILE_EXT.toLowerCase())) { //if user-chose file is good.

                    if (fileChosen.exists() == true) {
                        mApp.openDocument(fileChosen);
                    } else {
                        doErrorMsg(fileChosen,
                            "documentOpenDialog.documentNonExistent.text",
                            "documentOpenDialog.documentNonExistent.title.text");
                    }
                } else {
                    // if user-chose file is bad.
                    String t = Filename.truncate(fileChosen.getName(), 100, true);
                    String msg = MessageUtils.formatMessage(
                            "documentOpenDialog.error.fileSelection", t);
                    JOptionPane errPanel = new JOptionPane(MessageUtils.wordWrap(
                                msg), JOptionPane.ERROR_MESSAGE);
                    JDialog dialog = errPanel.createDialog(frame,
                            MessageUtils.lookupMessage(
                                "documentOpenDialog.title"));

                    dialog.setLocationRelativeTo(null);

                    // show it!
                    dialog.setVisible(true);

                    // The first non-matching file shows an error and ends the loop. Files after it
                    // are not opened, files before it already were, and the directory is still
                    // remembered.
                    break;
                }
            }

            //Remember the directory for the next Open or Save As dialog
            mApp.getParentApp().setOpenSaveDirLocation(chooser.getSelectedDirectory());
        }
    }

    /**
     * The filters are rebuilt before every filtered dialog, so filter or filterMac is set for it.
     */
    private void openDocument() {
        if (isFCReady) {
            initFCSupportedFileTypes();
            showFCFileOpenDialog();
        } else {
            showFileOpenDialog();
        }
    }
	

	/**
	 * Without a preset file, falls back to the interactive dialog. With one, the filters are built
	 * first because validFileToOpen reads them, and an invalid file is skipped silently. The file
	 * is cleared in both cases, so the next call shows the dialog unless setAutomationFile runs
	 * again.
	 */
	private void automationOpenDocument() {
		if(null == automationFile){
			LOG.log(Level.WARNING, "No automation file found. Launching GUI instead");
			
			openDocument();
		}
		else{
			initFCSupportedFileTypes(); //inits the filters by ext
			if(validFileToOpen(automationFile)){
				doLaunchTINspire(automationFile);
			}
			automationFile = null;

		}
	}
	
	/**
	 * Opens the automation file in automation mode, otherwise lets the user
	 * select the files to open in the 'Open' dialog.
	 */
	public void doOpen() {
		if(Application.isAutomationModeOn()){
			automationOpenDocument();
		}else{
			openDocument();
		}
	}
	
	/**
	 * Sets the field to {@link #automationFile}.
	 * @param file
	 */
	public static void setAutomationFile(File file){
		// The field is static, so the file is shared by every handler until one of them uses it.
		LOG.info("setting automationFilePath: " + file.getAbsolutePath());
		automationFile = file;
	}
}
