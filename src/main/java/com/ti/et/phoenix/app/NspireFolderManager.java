/*
 * Decides where the applications documents folder lives at startup and prepares its contents.
 * validateFolder takes one of two paths. When FolderActionManager reports the folder as updated,
 * or when the stored folder fails validation, replaceFolders rebuilds the location under the
 * platform documents folder and writes the user properties. Otherwise the stored nspireFolderPath
 * property is applied and the default folders are checked for relocation. The static helpers share
 * state only through PlatformManagement's folder setting and the user property manager, so
 * replaceFolders sets the folder before the relocation checks run.
 */
package com.ti.et.phoenix.app;

import com.ti.et.phoenix.app.directories.FolderActionManager;
import com.ti.et.phoenix.app.files.FilesActionManager;
import com.ti.et.phoenix.utils.AppLaunchInfo;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Validates and sets up the location of the Applications documents folder.
 */
public class NspireFolderManager {

    private static final Logger LOG = Logger.getLogger(NspireFolderManager.class.getName());
    /**
     * Holds the isFolderUpdated result from the latest validateFolder call, and is read only
     * inside that call.
     */
    private boolean replace;
    /**
     * Created fresh on each validateFolder call; only its isFolderUpdated check is used, while
     * every other folder step goes through static FolderActionManager methods.
     */
    FolderActionManager folderController;

    public void validateFolder() {
        this.folderController = new FolderActionManager();
        this.replace = folderController.isFolderUpdated();
        if (this.replace) {
            // The update-files flag is set before the folders are rebuilt; on the other branch it
            // is set after the stored path is applied but before validation.
            FilesActionManager.setUpdateFiles(true);
            replaceFolders();
            
        } else {
            // Applies the stored path, if there is one, before the folder is validated.
            pathProperty();
            FilesActionManager.setUpdateFiles(false);
            if (FolderActionManager.validateApplicationsFolder()) {
                verifyFilesToRelocate();
            } else {
                // A stored folder that fails validation is handled like an updated one: it is
                // replaced by the default location.
                replaceFolders();
            }
        }       
        // Runs on both branches once the folder is settled; its return value is not used.
        PlatformManagement.getApplicationDocumentsStacksFolder();
    }

    /**
     * If the nspireFolderPath user property is set, use it as the
     * applications documents folder.
     */
    public static void pathProperty() {
        // A null property leaves the current folder setting untouched.
        String ApplicationPath = Application.getINSTANCE().getUserPropertyManager().getUserProperty("nspireFolderPath");
        if (ApplicationPath != null) {
            // get the correct path
            File file = new File(ApplicationPath);
            // Passing the value through File puts it in the platform's path form, e.g. a//b
            // becomes a/b on Unix.
            PlatformManagement.setApplicationsDocumentsFolder(file.getPath());
        }
    }

    /**
     * Sets up the applications documents folder inside the documents folder,
     * relocates the default folders and stores the user properties.
     */
    public static void replaceFolders() {
        try {
            String path = PlatformManagement.getDocumentsFolder();
            // A null or empty documents folder skips everything silently, with no warning and no
            // stored property.
            if (path != null && !path.equals("")) {
                File nspireLocationDir = new File(path);
                if (FolderActionManager.isFolderValid(path)) {
                    //we process the path to add installer name
                    String appDocPath = nspireLocationDir.getPath();
                    // The path is non-empty here because the check above rejects empty strings, so
                    // taking the last character is safe from index errors.
                    String lastChar = appDocPath.substring(appDocPath.length() - 1, appDocPath.length());
                    //if the path ends with the file.separator we will remove the last character
                    if (!PlatformManagement.isMac() && (lastChar.equals(File.separator))) {
                        // File already drops trailing separators except on a root, so this matters
                        // for paths like a drive root C:\ becoming C:; appending the separator
                        // below then gives one separator, not two.
                        appDocPath = nspireLocationDir.getPath().substring(0, nspireLocationDir.getPath().length() - 1);
                    }
                    // The folder name appended to the documents path comes from the
                    // documentSaveDialog.startupDir message resource.
                    PlatformManagement.setApplicationsDocumentsFolder(appDocPath + File.separatorChar + MessageUtils.lookupMessage("documentSaveDialog.startupDir"));
                    // Its return value is ignored: the relocation checks below run whether or not
                    // the new folder validates.
                    FolderActionManager.validateApplicationsFolder();
                    verifyFilesToRelocate();
                    verifyUpdateFilesToRelocate();
                    String appDocs = PlatformManagement.getApplicationDocumentsFolder();
                    // Drops the last character of the folder string, so the saved property is one
                    // character shorter than what getApplicationDocumentsFolder returns.
                    String path2 = appDocs.substring(0, appDocs.length() - 1);
                    Application.getINSTANCE().getUserPropertyManager().setUserProperty("nspireFolderPath", path2);
                    //add default properties
                    Application.getINSTANCE().getUserPropertyManager().setUserProperty("firstTime", (AppLaunchInfo.isFirstLaunch()) ? "true" : "false");
                    // Debug runs store only the path and firstTime properties.
                    if (!Application.isDebug()) {
                        Application.getINSTANCE().getUserPropertyManager().setUserProperty("version", MessageUtils.lookupMessage("version"));
                        // A null installation date would throw on toString and be caught below,
                        // after the path and firstTime are already stored.
                        Long date = AppLaunchInfo.getInstallationDate();
                        Application.getINSTANCE().getUserPropertyManager().setUserProperty("installed", date.toString());
                    }

                } else {
                    //folder is not accessible
                    showInnaccesibleError(nspireLocationDir.getPath());
                }
            }
        } catch (Exception e) {
            // Any failure, including one from the relocation checks, is logged and swallowed,
            // leaving any properties already written in place.
            FolderActionManager.logConstructorFolder("Exception when processing OK button: " + e.getMessage(), null);
        }
    }

    public static void showInnaccesibleError(String path) {
        java.util.logging.Logger.getLogger(NspireFolderManager.class.getName()).log(Level.WARNING, "Unable to access documents in " + path + "It is either full, write protected or inaccessible");
    }

    /**
     * Checks five default folders with the flag false, plus dictionary with the flag true only in
     * the classroom edition.
     */
    public static void verifyFilesToRelocate() {
        FolderActionManager.verifyFolderFactory("programLibrary", false);
        FolderActionManager.verifyFolderFactory("gettingStarted", false);
        FolderActionManager.verifyFolderFactory("myWidgets", false);
        FolderActionManager.verifyFolderFactory("python", false);
        FolderActionManager.verifyFolderFactory("images", false);
        if (ProductConfig.isClassroomEdition())
        {
            FolderActionManager.verifyFolderFactory("dictionary", true);
        }

    }

    public static void verifyUpdateFilesToRelocate() {
        // Unlike the folders above, downloads is checked against the updates folder path.
        FolderActionManager.verifyFolderFactory("downloads", false, FolderActionManager.getTINspireUpdatesFolderPath());

    }

}
