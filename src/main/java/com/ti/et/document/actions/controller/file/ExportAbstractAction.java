/*
 * Serves as the base for export actions. actionPerformed returns early when NspireModalManager
 * consumes the action; otherwise it calls the subclass's doExportAction and logs any IOException
 * or RuntimeException instead of reporting it. Subclasses use doErrorMsg to show a modal error
 * dialog over the main frame, and writeFile to write text as UTF8. Each action starts disabled,
 * because isReady is false when the constructor reads it.
 */
package com.ti.et.document.actions.controller.file;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.utils.Filename;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * This class provides an Action implementation that will allow the current
 * document to be exported in various formats
 * 
 * 
 */
public abstract class ExportAbstractAction extends NspireAbstractAction {

	private static final long serialVersionUID = 1L;

	protected static final Logger LOG = Logger.getLogger(ExportAbstractAction.class.getName());

	/**
	 * Read only once, by the constructor; assigning it later does not change the enabled state
	 * unless setEnabled is called again.
	 */
	protected boolean isReady = false;

        /**
         * Charset name passed to OutputStreamWriter; Java accepts UTF8 as an alias of UTF-8.
         */
        public static final String FILE_ENCODING = "UTF8";

        /**
         * Relative template paths offered to subclasses; this class does not read them.
         */
        public static final String WEBPAGE_TEMPLATE = "templates/starterpage.html";

        public static final String IFRAME_TEMPLATE = "templates/createiframe.html";
        
	/**
	 * Constructor
	 */
        public ExportAbstractAction(ADocumentApplication app, String name) {
                super(app, name);
                
                setEnabled(isReady);
        }

	/**
	 * Performs Export action.
	 */
	public void actionPerformed(ActionEvent evt) {
		if (NspireModalManager.consumeAction()) {
			return;
		}
		try {
			// Exceptions never reach the caller; a failure shows up only in the log unless the
			// subclass calls doErrorMsg itself.
			doExportAction();
		} catch (IOException ioEx) {
			LOG.log(Level.SEVERE, "actionPerformed IOException:", ioEx);
		} catch (RuntimeException e) {
			LOG.log(Level.SEVERE, "actionPerformed RuntimeException:", e);
		}
	}

	/** 
	 * Implemented by subclasses to perform the export.
	 * @throws IOException
	 */
	protected abstract void doExportAction() throws IOException;

	/**
	 * Central method for getting file-based error messages.
	 * @param msg
	 */
	protected void doErrorMsg(File fileName, final String msg) {
		final MainFrame mainFrame = mApp.getMainFrame();
		String showString=null;
		// With a file, msg is used as a format pattern filled with the file's name, shortened by
		// Filename.truncate to a limit of 100; with a null file, msg is instead treated as a
		// message key and looked up.
		if (fileName != null) {
			showString = MessageUtils.formatMessage(msg, Filename.truncate(fileName.getName(), 
                                100, true));
		} else {
			showString = MessageUtils.lookupMessage(msg);
		}
		// The dialog is modal, so this call blocks until the user dismisses it.
		JOptionPane.showMessageDialog(mainFrame, MessageUtils.wordWrap(showString),
                        MessageUtils.lookupMessage("app.error"), JOptionPane.ERROR_MESSAGE);
	}
        
        /**
         * Writes the content to the file referenced.
         * 
         * @param outputFile
         * @param content
         */
        protected void writeFile(File outputFile, String content) {
            try {
                // Creates or overwrites outputFile; an IOException is only logged, so the caller
                // gets no sign that the write failed.
                BufferedWriter bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), FILE_ENCODING));
                bufWriter.write(content);
                bufWriter.close();
            } catch (IOException ioError) {
                LOG.log(Level.SEVERE, "Error while writing file: ", ioError);
            }
        }
}
