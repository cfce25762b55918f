/*
 * Imports named image resources listed in a CSV file into the Lua IDE's resource table.
 * actionPerformed lets the user pick a .csv file and passes it, with the resource table model from
 * the tools pane, to the static loadImagesCSVFile, which other actions call directly too. Each row
 * gives a name in its first column and an image path in its second. Names are checked, images are
 * added one at a time through the tools pane, and problems are collected as errors or warnings.
 * Any error removes every image already added; otherwise the added names are appended to the
 * table.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.app.nav.utilities.TIFileChooser;
import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.jni.ScriptAppJni;
import com.ti.et.phoenix.nsdk.LuaDocumentToolsPane;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;
import com.ti.et.phoenix.nsdk.LuaIdeFrame;
import com.ti.et.phoenix.nsdk.ResourceTableModel;
import com.ti.et.phoenix.nsdk.Utilities;
import com.ti.et.phoenix.utils.CustomFileFilter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;

public class ImportImagesResourceCsvAction extends LuaAbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(ImportImagesResourceCsvAction.class.getName());

    ImportImagesResourceCsvAction(AbstractApplication app)
    {
    	super(app, LuaActions.ImportImagesResourceCsvAction);
    }

    public void actionPerformed(ActionEvent event)
    {
        // choose the csv file.
        TIFileChooser chooser = new TIFileChooser();
        CustomFileFilter filter = new CustomFileFilter("Csv file", "csv");
        filter.addExtension("csv");
        chooser.addChoosableFileFilter(filter);
        // The dialog is owned by the IDE frame, and any result other than approval leaves the
        // resources untouched.
        int returnVal = chooser.showOpenDialog(luaIdeApp.getFrame());

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // The frame's debugger pane is cast to LuaDocumentToolsPane, and with no resource
            // table model there is nothing to import into.
            ResourceTableModel rtm= ((LuaDocumentToolsPane)((LuaIdeFrame)luaIdeApp.getFrame()).getDebuggerPane()).getMyResourceTableModel();
			if (rtm==null)
				{ return; }
		loadImagesCSVFile(luaIdeApp, rtm, chooser.getSelectedFile());

        }
    }

    
    
    /**
     * app must have a LuaIdeFrame whose debugger pane is a LuaDocumentToolsPane. Names already in
     * rtm become warnings and are skipped, while errors cancel the whole import. Rows reach
     * rtm.addRows only when no row produced an error.
     */
    public static void loadImagesCSVFile(final LuaIdeApplication app, final ResourceTableModel rtm, File csvFile){


    	 LuaDocumentToolsPane docTools = (LuaDocumentToolsPane)((LuaIdeFrame)app.getFrame()).getDebuggerPane();
 		if (docTools==null)
 			{ return; }
    	
     CsvReader reader = null;
     // Holds a one-element row with the name of each image actually added. It fills the table on
     // success and drives the removal of those images on failure.
     Vector<Object[]> validImages = new Vector<Object[]>();
     Vector<String> errors = new Vector<String>();
     Vector<String> warnings = new Vector<String>();

     String extraDetails = null;
     // A one-element array lets addImageResource report back that its message is only a warning,
     // and it is reset before each add.
     boolean[] warningFlag = {false};

     boolean success = true;

     try {
         reader = new CsvReader(csvFile, 2, false);
     } catch (FileNotFoundException fnfex) {
         LOGGER.log(Level.FINE, fnfex.getMessage(), fnfex);
         // If the file cannot be opened, the error is shown right away and reader stays null, so
         // the rest of the import is skipped.
         Utilities.showLuaIdeErrorMessage(app.getResourceManager().lookupMessage("action.simulation.importImageCSV.loadImages.fileNotFound.text"));
     }

     if(reader!=null){

         try {
             // get the rows that are names
             HashMap<String, Boolean> allNames = new HashMap<String, Boolean>();
             // Maps each name accepted from this file to its row number, so that a later duplicate
             // can cite both rows.
             HashMap<String, Integer> importedNames = new HashMap<String, Integer>();

             int rows = rtm.getRowCount();
             for (int i = 0; i < rows; i++) {
                 String name = (String)rtm.getValueAt(i,0);
                 allNames.put(name, Boolean.TRUE);
             }

             String[] rowValues;
             // Counts the rows read, starting at 1 for the first, and is the row number shown in
             // messages.
             int lineNumIndex = 0;

                 while ((rowValues = reader.nextRow()) != null) {
                     ++lineNumIndex;
                     // Only the name is trimmed; the path column is used as read.
                     rowValues[0] = rowValues[0].trim();
                     boolean badName = false;

                     // Names must be non-empty letters, digits and underscores, with at most 32
                     // characters. For example, "img 1" fails the pattern and a 33-character name
                     // fails the length check, and both are errors.
                     if (!rowValues[0].matches("[a-zA-Z0-9_]+")) {
                         Object[] args = {rowValues[0], lineNumIndex, app.getResourceManager().lookupMessage("action.simulation.importImageCSV.loadImages.nameFormat.text") };
                         errors.add(app.getResourceManager().getFormattedString("action.simulation.importImageCSV.loadImages.namedImageOnRowMsg.text", args));
                         badName = true;
                     }
                     else if (rowValues[0].length() > 32) {
                         Object[] args = {rowValues[0], lineNumIndex, app.getResourceManager().lookupMessage("action.simulation.importImageCSV.loadImages.nameLength.text") };
                         errors.add(app.getResourceManager().getFormattedString("action.simulation.importImageCSV.loadImages.namedImageOnRowMsg.text", args));
                         badName = true;
                     }

                     if (!badName) {
                         // A name already in the table gives a warning, not an error: the row is
                         // skipped and the import can still succeed.
                         if (allNames.get(rowValues[0]) != null) {
                             Object[] args = {rowValues[0], lineNumIndex};
                             warnings.add(app.getResourceManager().getFormattedString("action.simulation.importImageCSV.loadImages.alreadyExists.text", args));
                         }
                         else {
                             Integer otherLineNumber;
                             // A name seen earlier in this file is an error. For example, "logo"
                             // on rows 2 and 5 gives an error citing 2 and 5, and the image on row
                             // 5 is not added.
                             if ((otherLineNumber = importedNames.get(rowValues[0])) != null) {
                                 Object[] args = {rowValues[0], otherLineNumber, lineNumIndex};
                                 errors.add(app.getResourceManager().getFormattedString("action.simulation.importImageCSV.loadImages.duplicateName.text", args));
                             }
                             else {
                                 importedNames.put(rowValues[0], lineNumIndex);
                                 // try to add the image
                                 warningFlag[0] = false;

                     		// A null message means the image was added. A non-null message with
                     		// warningFlag set becomes a warning and anything else an error, and in
                     		// both cases the name stays out of validImages.
                     		String addResourceErrorMsg = docTools.addImageResource(app, rtm, new File(rowValues[1]), rowValues[0], warningFlag);
                         if(addResourceErrorMsg==null)
 					{
 					 validImages.add(new Object[] {rowValues[0]});
 					 }
 			     else{
                                     if (warningFlag[0]) {
                                         Object[] args = {rowValues[0], lineNumIndex};
                                         warnings.add(String.format("%s %s", app.getResourceManager().getFormattedString("action.simulation.importImageCSV.loadImages.warning.text", args), addResourceErrorMsg));
                                     }
 					    else
                                         {
 					     Object[] args = {rowValues[0], lineNumIndex, addResourceErrorMsg};
 					     errors.add(app.getResourceManager().getFormattedString("action.simulation.importImageCSV.loadImages.namedImageOnRowMsg.text", args));
                                     }
                                 } // not ok
                             } // first use/not used/ok to execute
                         } // already exists in model/new name
                     } // not a bad name, continue with details checking
                 } // each row

             // A file with no rows counts as a failure with a no-data detail, even though errors
             // is empty.
             if (lineNumIndex == 0)
             {
 			success = false;
 			extraDetails = app.getResourceManager().lookupMessage("action.simulation.importImageCSV.loadImages.noData.error.text");
             }
         } catch (IOException ioex) {
             success = false;
             LOGGER.log(Level.FINE, ioex.getMessage(), ioex);
             extraDetails = app.getResourceManager().lookupMessage("action.simulation.importImageCSV.loadImages.readingCSV.error.text");

	    } catch (MalformedCsvException mfex) {
 		success = false;
             LOGGER.log(Level.FINE, mfex.getMessage(), mfex);
             // The reader's current line number locates the malformed row in the message.
             Object[] args = {reader.getLineNumber(), mfex.getMessage() };
 		extraDetails = app.getResourceManager().getFormattedString("action.simulation.importImageCSV.malformedException.lineNumberHeader.text", args);
         } finally {
             reader.close();
             // This runs even after an exception. The assignment folds errors into success, so a
             // clean read with any row error still becomes a failure. Every image added so far is
             // then removed through ScriptAppJni, so a failed import leaves none of its images
             // behind.
             if (!success || !(success = errors.isEmpty())){
                 // remove all
                 Iterator<Object[]> it = validImages.iterator();
                 while (it.hasNext())
                 { ScriptAppJni.removeImageResource(app, (String)it.next()[0]); }
             }
         }

     // Warnings are shown first, and the names reach the table only on success.
     if (success) {
         // show the warnings, then add the rows to the table
         if (!warnings.isEmpty()) {
             String msg = app.getResourceManager().lookupMessage("action.simulation.importImageCSV.imageImportWarnings.desc");
             String title = app.getResourceManager().lookupMessage("action.simulation.importImageCSV.imageImportWarnings.title.text");

             // The message is wrapped in simple HTML so the dialog shows it with a break before
             // and after.
             msg = String.format("<html><br />%s<br /><html>",msg);
             Utilities.showLuaIdeMultiWarningMessage(msg, title, warnings);
         }
         rtm.addRows(validImages);
     }
     else {
         if (extraDetails != null) {
             // show the extra details as an error of its own
             errors.add(0, app.getResourceManager().getFormattedString("action.simulation.importImageCSV.malformedException.errorHeader.text", new Object[]{extraDetails}));
             extraDetails = null;
         }

         if (!warnings.isEmpty()) {
             // On failure the warnings are appended after the errors, so one error dialog lists
             // everything.
             errors.addAll(warnings);
             warnings = null;
         }
         String msg = app.getResourceManager().lookupMessage("action.simulation.importImageCSV.imageImportErrors.desc");
         String title = app.getResourceManager().lookupMessage("action.simulation.importImageCSV.imageImportErrors.title.text");

         msg = String.format("<html><br />%s<br /><html>",msg);
         Utilities.showLuaIdeMultiErrorMessage(msg, title, errors);
     }

     }

    }

}
