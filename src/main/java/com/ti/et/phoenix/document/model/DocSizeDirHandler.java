package com.ti.et.phoenix.document.model;

import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.view.CardViewer;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.transferTool.utils.FileUtils;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class to handle a temporal workspace folder holding a TNS file and its
 * resource folder.
 */
public class DocSizeDirHandler {

    /**
     * Resource folder for tns files.
     */
    public static final String RESOURCE_FOLDER = "tns_resource";

    /**
     * Indicates the view to apply.
     */
    public static final int PAGE_VIEW = 0;

    /**
     * Extension for TNS files proper from message utils.
     */
    private final String TNS_EXT = "." + MessageUtils.lookupMessage("documentOpenDialog." +
                                                                    "fileFilter.ext");

    /**
     * Temporal name for folder of 'Publish document' temporal files.
     */
    private static final String TNS_NAME = "TnsDoc";

    /**
     * Logger variable.
     */
    private static final Logger LOG = Logger.getLogger(DocSizeDirHandler.class.getName());

    /**
     * File directory for the current temporal workspace.
     */
    private File temporalDirectory;

    /**
     * File directory for the current resource folder in temporal workspace.
     */
    private File resourceDirectory;

    /**
     * Absolute path to temporal folder.
     */
    private String temporalDirAbsolutePath;

    /**
     * Temporal folder name.
     */
    private String temporalDirName;

    /**
     * Path to resource folder in temporal folder.
     */
    private String resourceDirAbsolutePath;

    /**
     * Current created TNS file.
     */
    private String tnsFileName;

    /**
     * Reference to CardViewer object workspace handler belongs to.
     */
    private CardViewer mCardViewer;

    /**
     * Creates a new temporal folder with its resource folder.
     * 
     * @param cardViewer
     *            CardViewer which requested handler manipulation
     */
    public DocSizeDirHandler(CardViewer cardViewer) {
        try {
            // A unique temp file is created only to reserve a unique name; it is deleted and the
            // same path is reused as a directory.
            File tmpFile = FileUtils.createTmpFile(TNS_NAME);

            temporalDirAbsolutePath = tmpFile.getAbsolutePath();
            temporalDirName = tmpFile.getName();
            // The file must be removed before mkdir, since mkdir fails when a file already
            // occupies the path.
            tmpFile.delete();

            temporalDirectory = new File(temporalDirAbsolutePath);
            // mkdir results are not checked; if creation fails, later file operations in this
            // folder fail silently or return empty results.
            temporalDirectory.mkdir();
            resourceDirectory = new File(temporalDirAbsolutePath + File.separator +
                                         RESOURCE_FOLDER);
            resourceDirectory.mkdir();

            resourceDirAbsolutePath = resourceDirectory.getAbsolutePath();

            tnsFileName = null;
            mCardViewer = cardViewer;
            LOG.log(Level.INFO, "Temporal folder for publish view has been created.");
        } catch (Exception e) {
            LOG.log(Level.SEVERE, "Invalid PublishViewDirHandler creation. " + e.getMessage());
        }
    }

    /**
     * Gives the temporal name for the current temporal folder.
     * 
     * @return Temporal name assigned to current folder.
     */
    public String getTemporalDirName() {
        return temporalDirName;
    }

    /**
     * Gives the absolute path for the current temporal folder.
     * 
     * @return Absolute path to current temporal folder
     */
    public String getAbsolutePath() {
        return temporalDirAbsolutePath;
    }

    /**
     * Gets the TNS name from an existing file in the temporal folder associated
     * to this handler.
     * 
     * @return Name of the TNS file inside the temporal folder, or an empty
     *         string if there is none.
     */
    public String getTnsNameFromTempDir() {
        String tnsName = "";
        // listFiles returns null if the folder is missing or unreadable; that case yields the
        // empty string.
        File[] listOfFiles = temporalDirectory.listFiles();
        if (null != listOfFiles) {
            for (int i = 0; i < listOfFiles.length; i++) {
                if (!listOfFiles[i].isDirectory()) {
                    String fileName = listOfFiles[i].getName();
                    if (isTnsFile(fileName)) {
                        // Returns the first matching file in listing order, which the platform
                        // does not guarantee; subdirectories such as the resource folder are
                        // skipped.
                        return fileName;
                    }
                }
            }
        }
        return tnsName;
    }

    /**
     * Gets the current temporal resource path for this handler.
     * 
     * @return Absolute path to resource folder in temporal folder
     */
    public String getResouceDirAbsolutePath() {
        return resourceDirAbsolutePath;
    }

    /**
     * Sets up the TNS name for this handler.
     * 
     * @param name
     *            Name to set up.
     */
    public void setTnsFileName(String name) {
        // Names without the TNS extension are ignored, leaving the current name and file
        // untouched.
        if (isTnsFile(name)) {
            if (tnsFileName != null) {
                // Replacing the name deletes the previous file from disk, so the folder holds at
                // most one tracked TNS file.
                deleteTnsFile();
            }
            tnsFileName = name;
        }
    }

    /**
     * Gets the current TNS name from this handler.
     * 
     * @return TNS file name.
     */
    public String getTnsFileName() {
        return tnsFileName;
    }

    /**
     * Deletes the current TNS file in this handler.
     */
    public void deleteTnsFile() {
        if (tnsFileName != null) {
            deleteFile(temporalDirAbsolutePath + File.separator + tnsFileName);
            LOG.log(Level.FINE, "tns file from temporal folder has been deleted.");
        }
    }

    /**
     * Deletes a saved file.
     * 
     * @param filePath
     *            Absolute path to file to delete
     * @return boolean turned on if delete process finished successfully
     */
    public static boolean deleteFile(String filePath) {
        boolean delOk = false;
        File file = new File(filePath);
        // Read-only files and directories are never deleted; false is returned for them and for
        // missing files.
        if (file.exists() && !isProtected(file) && !file.isDirectory()) {
            delOk = file.delete();
        }
        return delOk;
    }

    /**
     * Checks if a file is protected. File protection means that the file is
     * not writable.
     * 
     * @param file
     *            File object to check
     * @return boolean turned on if file has write protection (is READ ONLY)
     */
    public static boolean isProtected(File file) {
        boolean result = true;

        // canWrite is false for a missing file too, so a nonexistent file reports as protected.
        if (file.canWrite()) {
            result = false;
        }
        return result;
    }

    /**
     * Checks if file represented by file name is TNS file or not.
     * 
     * @param fileName
     *            File name to evaluate
     * @return Turned on is file is TNS file
     */
    private boolean isTnsFile(String fileName) {

        boolean result = false;
        // Only the text after the last dot is compared, case-insensitively, so "a.b.TNS" matches
        // while a name with no dot never does.
        int format = fileName.lastIndexOf(".");
        if ((format != -1) && ((fileName.substring(format, fileName.length()).
                                equalsIgnoreCase(TNS_EXT)))) {
            result = true;
        }
        return result;
    }

    /**
     * Concatenates TNS extension name to a given name only when it isn't
     * present, else it'll change the storage format name to comply with TNS
     * format.
     * 
     * @param name
     *            Name of the file to change format
     * @return Name with TNS extension
     */
    public String getItsTnsExtensionName(String name) {
        String retVal = name;
        // Example with extension "tns": "doc" becomes "doc.tns", "doc.txt" becomes "doc.tns", and
        // "doc.TNS" is returned unchanged.
        int retValLength = name.lastIndexOf(".");
        if (retValLength == -1) {
            retVal += TNS_EXT;
        } else if (!(name.substring(retValLength, name.length()).
                     equalsIgnoreCase(TNS_EXT))) {
            retVal = name.substring(0, retValLength) + TNS_EXT;
        }
        return retVal;
    }


    /**
     * Open current tns file in a new tab.
     * 
     * @return Controller of the opened document, null if nothing was opened
     */
    public DocController openTnsFileFromTempFolderInATab() {
        File file = null;
        DocController controller = null;
        
        if (getTnsFileName() != null) {
            file = new File(temporalDirAbsolutePath + File.separator + this.tnsFileName);
            if (file.exists()) {
                IDocumentApplication app = mCardViewer.getmWnd().
                        getApplication();
                app.openDocument(file, false, false, PAGE_VIEW);
                // Assumes openDocument appends the new window last in the window list; the last
                // window is taken as the opened document.
                controller = app.getWindows().get(app.getWindows().
                                                         size() - 1);
                LOG.log(Level.FINE, "Tns file is being opened in a tab from the temporal folder.");
            }

        }
        return controller;
    }
    
    /**
     * Open current tns file in current tab controller.
     */
    public void openTnsFileFromTempFolderInternally(){
        File file = null;
        if (getTnsFileName() != null) {
            file = new File(temporalDirAbsolutePath + File.separator + this.tnsFileName);
            if(file.exists()) {
               DocController controller = mCardViewer.getmWnd();
               // Only reopen while the viewer's handler still has a TNS file set
               if (((CardViewer)controller.getCardViewer()).getDocSizeDirHandler().getTnsFileName() != null){
                    // The document is loaded into the viewer's current controller rather than a
                    // new tab, so it replaces what that controller shows.
                    controller.getDocument().openDocument(controller.getExecContext().getId(),320, 320,
                                            controller.getDocument().getCardViewer().graphicsContext().getGC(),
                        getAbsolutePath()+ File.separator + getTnsFileName(), false, false);
                    LOG.log(Level.FINE, "Tns file is being opened internally from the temporal folder.");
                }    
          }
    
        }
    }
    
    /**
     * Saves the controller's document as the current tns file in the temporal
     * folder.
     * 
     * @param controller
     *            DocController parent who invoked save process.
     */
    public void saveTnsFileInTempFolder(DocController controller){
        // Nothing is saved until a TNS name has been set; a null controller is also ignored.
        if(controller != null && getTnsFileName() != null){
            // Writes over any existing file at this path, the same file that
            // openTnsFileFromTempFolderInATab later opens.
            controller.getDocument().saveDocumentN(controller.getExecContext().getId(),
                    getAbsolutePath() + File.separator + getTnsFileName());
            LOG.log(Level.FINE, "Tns file in temporal folder has been created.");
        }
    }
}
