/*
 * Turns a folder and file name from an automation script into a full path under the application
 * documents folder, checks that path, and passes it to the save or open document handler. Both
 * handlers first normalize the folder with FileUtilsGen.fixFolderName and then add the file name
 * to it. The result goes back to the caller as the ordinal of an ApiRes value.
 */
package com.ti.et.phoenix.app.automation;

import com.ti.education.utils.files.FileUtilsGen;
import com.ti.et.phoenix.document.controller.OpenDocumentHandler;
import com.ti.et.phoenix.document.controller.SaveDocumentHandler;
import com.ti.et.phoenix.utils.FilePathValidator;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.io.File;

public class AutomationDocumentHandler {

  private final String applicationDocumentsFolder;

  public enum ApiRes {
    /**
     * Callers get the ordinal, so the order of these constants is the result code: FILE_SUCCESS is
     * 0, FILE_NOT_FOUND is 1 and FILE_ERROR is 2.
     */
    FILE_SUCCESS, FILE_NOT_FOUND,FILE_ERROR
  }

  public AutomationDocumentHandler(String applicationDocumentsFolder) {
    this.applicationDocumentsFolder = applicationDocumentsFolder;
  }

  public int fileToSaveHandler(String folder, String fileName) {

    ApiRes res = ApiRes.FILE_SUCCESS;

    String newFolder = FileUtilsGen.fixFolderName(folder, applicationDocumentsFolder,
        PlatformManagement.isMac());
    // An empty result means the folder could not be resolved, so no path is built.
    if(newFolder.isEmpty()) {
      res = ApiRes.FILE_ERROR;
    } else {
      String automationFile =
          newFolder.matches(File.separator + '$') ? newFolder.concat(fileName)
              : newFolder.concat(File.separator).concat(fileName);
      File activeFile = new File(automationFile);
      FilePathValidator filePathValidator = new FilePathValidator(activeFile);
      FileUtilsGen.directoryExists(activeFile);
      // All three checks must pass before the save path is registered.
      if(filePathValidator.isValid() && filePathValidator.isFileNameLengthValid()
          && FileUtilsGen.isValidFile(activeFile)) {
        // The path is registered only on success; on failure the save handler is left unchanged.
        SaveDocumentHandler.setAutomationFilePath(activeFile);
      } else {
        res = ApiRes.FILE_ERROR;
      }
    }

    return res.ordinal();
  }

  public int fileToOpenHandler(String folder, String fileName) {
    ApiRes res = ApiRes.FILE_SUCCESS;
    String newFolder = FileUtilsGen.fixFolderName(folder, applicationDocumentsFolder,
        PlatformManagement.isMac());
    String automationFile =
        newFolder.matches(File.separator + '$') ? newFolder.concat(fileName)
            : newFolder.concat(File.separator).concat(fileName);
    File fileFromPath = new File(automationFile);
    FilePathValidator filePathValidator = new FilePathValidator(fileFromPath);

    // Unlike the save path, this one also requires the file to exist already.
    if(filePathValidator.isValid() && filePathValidator.isFileNameLengthValid()
        && fileFromPath.exists()) {
      OpenDocumentHandler.setAutomationFile(fileFromPath);
    } else {
      // Any failed check gives FILE_NOT_FOUND, including an invalid path, not only a missing file.
      res = ApiRes.FILE_NOT_FOUND;
    }
    return res.ordinal();
  }

}
