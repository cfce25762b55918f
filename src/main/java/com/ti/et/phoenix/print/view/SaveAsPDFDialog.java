/*
 * Keeps one shared file chooser for choosing where to save a PDF, and decides whether the chosen
 * file may be written. createDialog builds the instance once and reset discards it; the frame held
 * in parent anchors every dialog it shows. Before a save, proceedWithFile forces the configured
 * extension onto the selected file, asks before overwriting an existing file, and refuses folders
 * that cannot be written. The static extAdded flag carries the result of the last extension
 * adjustment into fileExists, so adjustExtension must run on a file before fileExists checks it.
 */
package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.utils.CustomFileFilter;
import com.ti.et.phoenix.utils.Filename;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.phoenix.utils.TIFileChooser;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public final class SaveAsPDFDialog extends TIFileChooser{

	private static final String SAVE_AS_PDF_TITLE = MessageUtils.lookupMessage("printDialog.saveAsPDFDialog.title");
	private static final String PDF_EXTENSION = MessageUtils.lookupMessage("printDialog.saveAsPDFDialog.fileFilter.ext");
	/**
	 * Shared instance; createDialog and reset read and replace it only while holding the class
	 * lock.
	 */
	private static SaveAsPDFDialog mINSTANCE = null;
	private JFrame parent;
	
	/**
	 * Set by each adjustExtension call to record whether that call appended the extension; being
	 * static, it reflects the most recent call from any caller.
	 */
	private static boolean extAdded = false;
	
	private SaveAsPDFDialog(JFrame frame){
		super(PlatformManagement.getApplicationDocumentsFolder(),
				1,
				PlatformManagement.isMac(), frame);

		initialize();
		parent = frame;
	}
	
	
	public static SaveAsPDFDialog createDialog(JFrame frame){
	    synchronized (SaveAsPDFDialog.class) {
	        // Later calls return the first instance and ignore their frame argument; setParent is
	        // the way to change the owner.
	        if (mINSTANCE == null) {
	            mINSTANCE = new SaveAsPDFDialog(frame);
	        }
	    }
	    return mINSTANCE;
	}

	public void reset() {
	    synchronized (SaveAsPDFDialog.class) {
	        if (mINSTANCE != null) {
	            // Clearing the field after dismissing makes the next createDialog build a fresh
	            // chooser.
	            dismiss();
	            mINSTANCE = null;
	        }
	    }
	}
	
	private void initialize() {
	    setFileSelectionMode(0);
	    setDialogTitle(SAVE_AS_PDF_TITLE);
	    setApproveButtonText(MessageUtils.lookupMessage("printDialog.saveAsPDFDialog.approveButton.text"));
	    setApproveButtonToolTip(MessageUtils.lookupMessage("printDialog.saveAsPDFDialog.tooltip.text"));
	    setMultiSelectionEnabled(false);
	    // Leaves the extension filter added below as the only filter offered.
	    setAcceptAllFileFilterUsed(false);
	    addFilter(MessageUtils.lookupMessage("printDialog.saveAsPDFDialog.fileFilter.desc"), PDF_EXTENSION);
	}
	
	public JFrame getParent() {
		return parent;
	}


	public void setParent(JFrame parent) {
		this.parent = parent;
	}


	public int show(){
		return showDialog(parent);
	}

	/**
	 * It appends the .pdf extension to a filename
	 */
	
	public void setSelectedFile(String name){
		super.setSelectedFile(adjustExtension(new File(name)));
	}
	
	private static File adjustExtension(File pdfFile) {
	    // Cleared on every call, so the flag never carries over from an earlier file.
	    extAdded = false;
	    File selectedFile = pdfFile;
	    String ext = CustomFileFilter.getExtension(selectedFile);
	    // The extension is compared without regard to case and appended rather than replaced, so
	    // "report" becomes "report.<ext>" and "report.txt" becomes "report.txt.<ext>".
	    if (ext == null || !ext.equalsIgnoreCase(PDF_EXTENSION)) {
			selectedFile = new File(pdfFile.toString().concat("." + PDF_EXTENSION));
			extAdded = true;
		}
	    return selectedFile;
	}
	
	public boolean proceedWithFile() {
	    boolean result = true;
	    File pdfFile = getSelectedFile();
	    pdfFile = adjustExtension(pdfFile);
	    // Stores the adjusted file back in the chooser, so callers reading the selection
	    // afterwards get the name actually used.
	    super.setSelectedFile(pdfFile);
	    if (fileExists(pdfFile)) {
		    result = shouldOverwriteFile(pdfFile);
	    }
	    if (result) {
	    	if (directoryHasWritePermission(pdfFile)) {
	    		result = true;
	    	} else {
	    		result = false;
	    		showFolderReadOnlyMessage(pdfFile);
	    	}
	    }
	    return result;
	}
	
	public boolean fileExists(File pdfFile) {
		boolean result = false;
		// On a Mac an existing file counts only when the extension was just appended; elsewhere
		// any existing file counts.
		if ((pdfFile.exists() && !PlatformManagement.isMac())
				|| (pdfFile.exists() && PlatformManagement.isMac() && extAdded)) {
			result = true;
		}
		return result;
	}
	
	
	public boolean shouldOverwriteFile(File pdfFile) {
		boolean result = false;
		int overwrite =	showOverwriteDialog(pdfFile);
		// Only Yes allows the overwrite; No or closing the dialog returns false.
		if (overwrite == JOptionPane.YES_OPTION) {
			result = true;
		}
		return result;
	}
	
	private int showOverwriteDialog(File pdfFile) {
		String m1 = MessageUtils.formatMessage("printDialog.saveAsPDFDialog.overwrite.text", 
				Filename.truncate(pdfFile.getName(), 100, true));
        final String message = MessageUtils.wordWrap(m1);
        return JOptionPane.showConfirmDialog(parent,
                message,
                SAVE_AS_PDF_TITLE,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE);
	}
	
	
	public boolean directoryHasWritePermission(File pdfFile) {
	    boolean result = true;
	    directoryExists(pdfFile);
	    File folder = pdfFile.getParentFile();
	    // Writability is judged on the file's parent folder, not on the file itself.
	    if (!Filename.isFolderWritable(folder)) {
	        result = false;
	    }
	    return result;
	}
	
	private void showFolderReadOnlyMessage(File pdfFile) {
	    JOptionPane.showMessageDialog(parent,    
	            MessageUtils.formatMessage("printDialog.saveAsPDFDialog.folderReadOnly.text",
	                    MessageUtils.wordWrap(pdfFile.getParentFile().getAbsolutePath())),
	            SAVE_AS_PDF_TITLE,
	            JOptionPane.ERROR_MESSAGE);
	}
	
	
	/**
	 * Public wrapper around adjustExtension; it also updates the shared extAdded flag.
	 */
	public static File adjustFileNameExtension(File pdfFile) {
	    return adjustExtension(pdfFile);
	}
}
