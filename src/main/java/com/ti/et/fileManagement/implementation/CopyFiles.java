package com.ti.et.fileManagement.implementation;

import com.ti.eps.pxconnect.gui.deviceExplorer.SupportedFileTypes;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.web.file.IWebFile;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Copies files and folders between devices; errors go to the progress observer and nothing is
 * thrown to the caller.
 */
public class CopyFiles
{
  final static      Logger          LOGGER                  = Logger.getLogger(CopyFiles.class.getName());
  
  /**
   * Results of doConversion; only SUCCESS and NO_CONVERTER are currently produced.
   */
  private           static  final   int CONVERSION_SUCCESS                  = 0;
  private           static  final   int CONVERSION_HOST_FILE_MISSING        = 1;
  private           static  final   int CONVERSION_NO_CONVERTER             = 2;
  private           static  final   int CONVERSION_NO_CONVERSION_FRAMEWORK  = 4;
  
  /**
   * Results of checkFileArray.
   */
  static final      int             ErrorItemsHaveDifferentIDevices         = -1;
  static final      int             AllItemsShareSameParentFolder           =  0;
  static final      int             ItemsHaveDifferentParentFolders         =  1;
  
  public static void copyFiles(IFile[] fileArr, IFile destinationFile, IProgressObserver progressObserver, IResourceManagement resourceManagement)
  {
    // Do some basic screening...if invalid arguments, then return immediately
    if (    (null == destinationFile)
         || (null == fileArr)
         || (null == progressObserver)
         || (null == resourceManagement)
       )
    {
      LOGGER.severe("NULL args passed in or empty file array");
      return;
    }

    // A folder may not be copied into itself or into one of its own descendants.
    boolean isSrcDestBad    = (fileArr.length == 0) || badSrcDestRelationship(fileArr[0], destinationFile);

    if(isSrcDestBad)
    {
      progressObserver.reportError((fileArr.length > 0) ? fileArr[0] : null, new Status("Error.BadSendDestination"));
      LOGGER.severe("Empty fileArray or destination is a child of source");
      return;
    }

    switch (checkFileArray(fileArr))
    {
      case ErrorItemsHaveDifferentIDevices:
      {
        LOGGER.severe("Items in fileArray are from different IDevice(s)");
        return;
      }
      case ItemsHaveDifferentParentFolders:
      {
        LOGGER.info("Calling copyFiles recursively since items have different parent folders");

        // Determine total number of files we will be dealing with...
        int totalCount                            = 0;
        try
        {
          // Only used to size the progress scale; on failure the total stays 0 and the copy still
          // goes ahead.
          totalCount = FileManagementUtils.expandFoldersInFileArray(fileArr).size();
        }
        catch (FileManagementException exception)
        {
          // I don't think we can recover from this. Inform the user and move on
          progressObserver.reportError(null, exception.getStatus());
        }
        
        // Aggregates the progress of the per-item copies below into one overall count.
        ProgressAdapterForRecursion progressAdapterForRecursion = new ProgressAdapterForRecursion(totalCount, progressObserver);
        
        for (IFile file : fileArr)
        {
          IFile[] singleFile = new IFile[] { file };
          // Each item is copied on its own so that it keeps a single source parent, which the
          // relative path mapping below depends on.
          copyFiles(singleFile, destinationFile, progressAdapterForRecursion, resourceManagement);
        }

        return;
      }
    }

    boolean                 unsupportedSkipped                      = false;
    boolean                 noConversionFramework                   = false;
    boolean                 isSourceParentTheDestination            = false;

    // Maps an original destination folder path to the uniquely named folder made in its place, so
    // that files inside follow it.
    HashMap                 duplicateFolderNameMap                  = new HashMap();

    IFile                   firstFile                               = fileArr[0];
    IFile                   fileTo                                  = null;

    boolean         overwriteAllFiles                       = false; // track overwrite all files preference

    IFile currentDestinationFolder = destinationFile;
    IFile sourceFile               = null;

    try
    {
      // we might have folders and or files as input
      // break into a flat list
      Vector  flat  = FileManagementUtils.expandFoldersInFileArray(fileArr);
      // From here fileArr is the flattened list; expansion is expected to place folders before
      // their contents, since folders are created as they are met.
      fileArr       = (IFile[]) flat.toArray(new IFile[flat.size()]);

      // uses the first item as passed in, before the expansion
      isSourceParentTheDestination = srcParentEqualsDest(firstFile, destinationFile);

      firstFile = fileArr[0];

      String  sourceRootPath      = null;

      // Reject nested folders if the destination does not support them
      compatibilityCheck(fileArr, destinationFile);

      //
      // LOOP THROUGH FILE ARRAY
      //

      int i  = 0;
      int is = fileArr.length;

      for (; (i < is) && !progressObserver.hasBeenCanceled(); i++)
      {
        sourceFile = fileArr[i];

        // sourceRootPath is removed from each source file's parent path to construct the relative location for
        // the destination file.  It is only computed the first time through.
        if (sourceRootPath == null)
          sourceRootPath = firstFile.getParentPath();

        currentDestinationFolder = determineCurrentDestFolder(sourceRootPath, sourceFile, destinationFile, resourceManagement.lookupMessage("NameOfDocumentsFolder"));

        // if a folder was copied into its own parent, a folder with a distinct name was created for it;
        // duplicateFolderNameMap maps the original destination path to that folder's path

        String  currentDestinationFolderPath      = currentDestinationFolder.getFullPath();
        String  remappedFolderPath                = null;

        Iterator iterator = duplicateFolderNameMap.keySet().iterator();

        String  key;
        
        while (iterator.hasNext())
        {
          key = (String) iterator.next();

          // Prefix match: with key "/a/X" and path "/a/X/sub", the path becomes the mapped folder
          // plus "/sub".
          if(isSameOrUnder(currentDestinationFolderPath, key, currentDestinationFolder.getDevice().getSeparator()))
          {
            String  mapFolderPath   = (String) duplicateFolderNameMap.get(key);
            remappedFolderPath = mapFolderPath + currentDestinationFolderPath.substring(key.length());
            break;
          }
        }

        //adjust currentDestinationFolder if need be
        if (null != remappedFolderPath)
        {
          currentDestinationFolder = currentDestinationFolder.getDevice().getFile(remappedFolderPath);
        }

        IFileHolder holder              = new IFileHolder(sourceFile);
        int         file2fileReturn = CopyFiles.doConversion(holder, currentDestinationFolder, progressObserver);

        sourceFile = holder.ifile;

        // Ends the whole loop, not only this file.
        if (file2fileReturn == CopyFiles.CONVERSION_HOST_FILE_MISSING)
        {
          break;
        } 
        
        if (file2fileReturn == CopyFiles.CONVERSION_NO_CONVERTER)
        {
          unsupportedSkipped = true;

          continue;
        }

        progressObserver.setCurrentFile(sourceFile);

        // Counts i items as done before this one, so it runs from 0 to is - 1.
        progressObserver.setOverallCompletionCount(i, is);
        
        // Same name under the target folder; used to test for an existing file.
        fileTo = currentDestinationFolder.getDevice().getFile(currentDestinationFolder.getFullPath(), sourceFile.getName());

        boolean fileExistsFlag                                      = fileTo.doesExist();

        //
        // CHECK SOURCE IS A FOLDER
        //

        if (sourceFile.isFolder())
        {
          //
          // IS SOURCE FOLDER PARENT FOLDER THE DESTINATION???
          //

          if (srcParentEqualsDest(sourceFile, destinationFile))
          {
            // good name for conflicting folder
            IFile uniqueFolder = mkUniqueCopyFolder(resourceManagement.lookupMessage("DuplicateFileName.Prefix1"), resourceManagement.lookupMessage("DuplicateFileName.Prefix2"), fileTo);
            
            uniqueFolder.mkDir();
            
            // store mapping so subsequent files with same base name in the folder are saved w right name
            duplicateFolderNameMap.put(fileTo.getFullPath(), uniqueFolder.getFullPath());
          }

          else
          {
            // not sources parent folder is destination
            // folder might already exist so just do it if we need to
            if (!fileExistsFlag)
            {
              fileTo.mkDir();
            }
          }                                                         // END PARENT FOLDER TEST
        }

        //
        // CHECK SOURCE FILE IS A FILE, DESTINATION IS A FOLDER
        //

        else if (fileExistsFlag && sourceFile.isFile() && fileTo.isFolder() && !(sourceFile instanceof IWebFile))
        {
          progressObserver.reportError(sourceFile, new Status("Error.RenameAlreadyExists"));
        } 

        //
        // THEN IS SOURCE A FILE?
        //

        else
        {
          //
          // CHECK FILE BEING OVERWRITTEN AND UPDATE OVERWRITE FLAG
          //

          if (fileExistsFlag && !overwriteAllFiles && !isSourceParentTheDestination)
          {
            int confirmReturn = progressObserver.confirm(sourceFile);

            //
            // CONFIRM RETURNS: 0 skip this file, 2 overwrite all files, 3 cancel all files
            //

            if (confirmReturn == 0)
            {
              continue;
            }

            else if (confirmReturn == 2)
            {
              overwriteAllFiles = true;
            }

            else if (confirmReturn == 3)
            {
              break;
            }                                               // END CONFIRM
          }

          //
          // FINALLY IF FILE WE SHOULD HAVE EVERYTHING TO CALL COPY TO
          //

          //if conversion was success then perform the copyTo, else we'll ignore it and continue
          if (file2fileReturn == CopyFiles.CONVERSION_SUCCESS)
          {
            // neither side is the host and the devices differ: copy through a temp folder on the host
            if ( (sourceFile.getDevice().getDeviceType() != 1) && (currentDestinationFolder.getDevice().getDeviceType() != 1) &&
                   (!sourceFile.getDevice().equals(currentDestinationFolder.getDevice()) )
               )
            {
              // Each half maps its leg onto 0 to 50 or 50 to 100 percent of the file's progress.
              ProgressAdapterForSplitProgress progressAdapterForSplitProgressFirstHalf   = new ProgressAdapterForSplitProgress(progressObserver, 0, 50);
              ProgressAdapterForSplitProgress progressAdapterForSplitProgressSecondHalf  = new ProgressAdapterForSplitProgress(progressObserver, 50, 100);

              //For 50% we'll send the file to a temp folder.
              IFile hostTempDir = HostFile.createTempFolder();

              //construct our temp destination file
              IFile hostTempFile = HostDevice.getInstance().getFile(hostTempDir.getFullPath(), sourceFile.getName());

              sourceFile.copyTo(hostTempFile, progressAdapterForSplitProgressFirstHalf);

              hostTempFile.copyTo(currentDestinationFolder, progressAdapterForSplitProgressSecondHalf);
            }
            else
            {
              sourceFile.copyTo(currentDestinationFolder, progressObserver);
            }
          }

          else if (file2fileReturn == CopyFiles.CONVERSION_NO_CONVERSION_FRAMEWORK)
          {
            noConversionFramework = true;
          }                                                       // END COPYTO
        }                                                         // END IF FILE
      }                                                           // END LOOP

      // Deletes the partial output of the file in progress through java.io.File, which reaches the
      // file only when the destination is on the host file system.
      if (progressObserver.hasBeenCanceled() && (null != sourceFile))
      {
        new File(currentDestinationFolder.getFullPath(), sourceFile.getName()).delete();
      }

      //
      // SHOW CONVERSION MESSAGE
      //

      if (i >= is)
      {
        String  messageKey   = null;

        if (null != (messageKey = getLastInfoMessage(noConversionFramework, unsupportedSkipped)))
        {           
          progressObserver.reportError(null, new Status(messageKey));
        }
      } // END SHOW CONVERSION MESSAGE
    }

    catch(FileManagementException exception)
    {
      progressObserver.reportError(null, exception.getStatus());
    }
  }

  public static void saveSingleFileToFile(IFile fileFrom, IFile fileTo, IProgressObserver progressObserver)
  {
    try
    {

      //am i in the valid state
      if(    ( null == fileTo )
          || ( null == fileFrom )
          || ( null == progressObserver )
          || fileFrom.isFolder()
          || !fileTo.isFile()
        )
      {
        LOGGER.severe("NULL args passed in or file is a folder or destFile is a folder");
        return;
      }

      progressObserver.setCurrentFile(fileFrom);

      progressObserver.setOverallCompletionCount(0, 1);
      
      if (fileTo.doesExist())
      {
        int confirmReturn = progressObserver.confirm(fileFrom);

        //
        // CONFIRM RETURNS: 0 skip this file, 3 cancel all files
        //

        if (confirmReturn == 0)
        {
          return;
        } 
        
        else if(confirmReturn == 3)
        {
          return;
        }
      }
      
      fileFrom.copyTo(fileTo, progressObserver);

      if (progressObserver.hasBeenCanceled())
      {
        // Treats fileTo's path as a folder containing fileFrom's name, though fileTo is checked
        // above to be a file.
        new File(fileTo.getFullPath(), fileFrom.getName()).delete();
      } 
    }
    catch(FileManagementException exception)
    {
      progressObserver.reportError(fileFrom, exception.getStatus());
    }
  } 

  /**
   * The holder lets this method swap the source file; the current body never does.
   */
  private static int doConversion(IFileHolder fileHolder, IFile currentDestinationFolder, IProgressObserver progressObserver) throws FileManagementException
  {
    IFile sourceFile = fileHolder.ifile;
    
    // only folders, web files and document files are sent to a device of type 3; other files are skipped

    if (currentDestinationFolder.getDevice().getDeviceType()  == 3 && !sourceFile.isFolder() && !(sourceFile instanceof IWebFile) && !SupportedFileTypes.isDocumentFileType(sourceFile.getName()))
    {
      return CONVERSION_NO_CONVERTER;
    }

    return CONVERSION_SUCCESS;
  }                                  // END DOCONVERSION

  /**
   * Returns a message key or null; a missing framework takes precedence over skipped files.
   */
  private static String getLastInfoMessage(boolean showNoConversionFramework, boolean showUnsupportedFiles)
  {
    String  messageKey   = null;

    if(showNoConversionFramework)
    {
      messageKey = "Error.NoFileConversionFramework";
    } 
    
    else if(showUnsupportedFiles)
    {
      messageKey = "SendFile.UnsupportedFilesSkipped.Message";
    }

    return messageKey;
  } 

  /**
   * True when the destination path starts with the source folder path on the same device; devices
   * are compared by identity here.
   */
  protected static boolean badSrcDestRelationship(IFile fileFrom, IFile fileTo)
  {
    boolean   result = false;

    try
    {
      if(
            (null != fileTo)
         && (null != fileFrom)
         && (fileFrom.getDevice() == fileTo.getDevice())
         && (fileFrom.isFolder())
         && isSameOrUnder(fileTo.getFullPath(), fileFrom.getFullPath(), fileFrom.getDevice().getSeparator())
        )
      {
        // we are selecting a folder inside the source folder as the target,
        // which would copy the folder into itself
        result = true;
      }
    }
    catch(FileManagementException exception)
    {
      LOGGER.log(Level.SEVERE, "badSrcDestRelationship caught FileManagementException", exception);
    }

    return result;
  } 

  // True when path is folder itself or lies below it, matching whole path components only.
  private static boolean isSameOrUnder(String path, String folder, String separator)
  {
    return path.equals(folder) || path.startsWith(folder.endsWith(separator) ? folder : folder + separator);
  }

  /**
   * Unlike badSrcDestRelationship, devices are compared with equals.
   */
  protected static boolean srcParentEqualsDest(IFile fileFrom, IFile fileTo)
  {
    if(
          (null != fileFrom)
       && (null != fileTo)
       && (fileFrom.getParentPath().equals(fileTo.getFullPath()))
       && (fileFrom.getDevice().equals(fileTo.getDevice()))
      )
    {
      return true;
    }

    return false;
  }                                  // END SRCPARENTEQUALSDEST

  protected static void compatibilityCheck(IFile[] files, IFile destination) throws FileManagementException
  {
    if ((destination.getDevice().getDeviceType() == 3) && (!destination.getDevice().getCapabilities().isNestedFoldersSupported()))
    {
      // nested folders are not supported
      // make sure that if the files from fileArgs are folders or are a structure that extends beyond
      // the elements contained in the destination that we notify the user
      LOGGER.log(Level.INFO, "Nested folders are not supported");
      
      Vector vector = FileManagementUtils.expandFoldersInFileArray(files);

      if (hierarchyRuleViolated((IFile[])vector.toArray(new IFile[vector.size()]), destination))
      {
        // user is trying to copy a nested folder to a device 
        // when nested folders are not supported
        throw new FileManagementException(new Status("Error.DeviceVersionHierarchyRule"));
      }
    }
  }

  /**
   * Depth is counted relative to the first item's parent, so every item is assumed to share that
   * parent.
   */
  protected static boolean hierarchyRuleViolated(IFile[] invocation, IFile destination) throws FileManagementException
  {
    boolean   violated  = false;

    if ((invocation != null) && (invocation.length >= 1) && (destination.getDevice().getDeviceType() == 3))
    {
      IFile root = destination.getDevice().getRoot();
      IFile srcParent = invocation[0].getDevice().getFile(invocation[0].getParentPath());
      
      int destinationAdjustment = 0;

      String[] srcParentHier = srcParent.getHierarchy();

      // allow one more level, only if destination is root
      if (root == destination)
      {
        destinationAdjustment = 1;
      }

      int invocationIsFolder;

      for (int i = 0; (i < invocation.length) && !violated; i++)
      {
        IFile file = invocation[i];

        // a file adds one level to the allowed depth, a folder does not
        if (file.isFolder())
        {
          invocationIsFolder = 0;
        } 
        
        else
        {
          invocationIsFolder = 1;
        }

        // For example, with a source parent of depth 2, a file at depth 4 is 2 deep; it is allowed
        // only into the root, where the limit is 1 + 1.
        int invocationDepth = file.getHierarchy().length - srcParentHier.length;

        // something in the invocation deeper than something we already have
        // reject it
        if (invocationDepth > (destinationAdjustment + invocationIsFolder))
        {
          violated = true;
        }
      }
    }

    return violated;
  }

  /**
   * Returns null when every name from 1 to 998 is taken.
   */
  protected static IFile mkUniqueCopyFolder(String lessonTitlePart1, String lessonTitlePart2, IFile invocationTFile) throws FileManagementException
  {
    IFile srcTFile            = invocationTFile;
    IFile destTFile           = null;
    int         numAppend             = 1;
    String  baseName              = srcTFile.getClass() == HostFile.class ?  srcTFile.getDisplayName() : srcTFile.getName();

    // gives up after 998 attempts and returns null
    while((null == destTFile) && (numAppend < 999))
    {
      if (numAppend == 1)
      {
        // The first attempt carries no number; later ones insert "(n)" between the two parts,
        // starting at 2.
        destTFile = srcTFile.getDevice().getFile(srcTFile.getParentPath(), lessonTitlePart1 + " " + lessonTitlePart2 + " " + baseName);
      } 
      
      else
      {
        destTFile = srcTFile.getDevice().getFile(srcTFile.getParentPath(), lessonTitlePart1 + " (" + numAppend + ") " + lessonTitlePart2 + " " + baseName);
      }

      if (destTFile.doesExist())
      {
        numAppend++;

        destTFile = null;
      }
    }

    return destTFile;
  }

  // Determines the destination folder for sourceFileHolder by remapping its location relative to
  // fileFromPath (the parent path of the first source item) onto fileTo.
  protected static IFile determineCurrentDestFolder(String fileFromPath, IFile sourceFileHolder, IFile fileTo, String documentsFolderName)
  {
    // if no dest folder we don't need to find one
    if((null == fileTo))
    {
      return null;
    }

    String  mainDocumentsName = documentsFolderName;

    String  fileFrom                          = fileFromPath;

    String  sourceFileHolderPathOnly          = sourceFileHolder.getParentPath();

    if (sourceFileHolder instanceof HostFile)
    {
      try
      {
        // Canonicalize both paths so that they compare consistently on this platform
        fileFrom                  = new File(fileFrom).getCanonicalPath();
        sourceFileHolderPathOnly  = new File(sourceFileHolderPathOnly).getCanonicalPath();
      }
      catch (Exception exception)
      {
        LOGGER.log(Level.SEVERE, "determineCurrentDestFolder caught Exception", exception);
      }
    }

    // The location of the file relative to the source root is reproduced below the destination folder
    String relativePathOfCurrentFileFromContainingFolder = sourceFileHolderPathOnly.substring(fileFrom.length());
    
    // drop the leading separator so that the path is relative
    if (relativePathOfCurrentFileFromContainingFolder.startsWith(sourceFileHolder.getDevice().getSeparator()))
    {
      // Removes one character only, which assumes a separator of length one.
      relativePathOfCurrentFileFromContainingFolder = relativePathOfCurrentFileFromContainingFolder.substring(1);
    }

    // Copying from the root of a device of type 3 to a device of type 1 puts the files below the documents folder
    if (    (sourceFileHolder.getDevice().getDeviceType() == 3) 
         && (fileFrom.equals("")) 
         && (fileTo.getDevice().getDeviceType() == 1)
       )
    {
      relativePathOfCurrentFileFromContainingFolder = mainDocumentsName + System.getProperty("file.separator") + relativePathOfCurrentFileFromContainingFolder; 
    }

    return fileTo.getDevice().getFile(fileTo.getFullPath(), relativePathOfCurrentFileFromContainingFolder);
  }

  // this will check to see if the files share the same parent file or the same handheld
  protected static int checkFileArray(IFile[] fileArr)
  {
    // assume same parent
    int           result            = CopyFiles.AllItemsShareSameParentFolder;

    IDevice iDevice           = null;
    String  currentPath             = null;

    // An empty array yields AllItemsShareSameParentFolder.
    for(IFile file : fileArr)
    {
      if(iDevice == null)
      {
        iDevice = file.getDevice();

        currentPath = file.getParentPath();
      } 
      
      else if(!file.getDevice().equals(iDevice))
      {
        result = CopyFiles.ErrorItemsHaveDifferentIDevices;

        break;
      } 
      
      else
      {
        if(!file.getParentPath().equals(currentPath))
        {
          result = CopyFiles.ItemsHaveDifferentParentFolders;

          // cant break here as have to make sure all the same handheld still
        }
      }
    }

    return result;
  }                                  // END CHECKFILEARRAY
}
