package com.ti.et.fileManagement.implementation;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;

import java.util.Vector;

/**
 * Helpers shared by the copy, move and delete operations.
 */
class FileManagementUtils
{
  /** Numbered names are tried from 2 up to this bound, as for copied folders. */
  private static final int MAX_COPY_NUMBER = 999;

  private FileManagementUtils()
  {
  }

  /**
   * Flattens files into a list holding every given item and, for each folder, everything below it.
   * Each folder comes before its own contents, so the list can be created front to back.
   */
  static Vector expandFoldersInFileArray(IFile[] files) throws FileManagementException
  {
    Vector<IFile> result = new Vector<IFile>();
    for (IFile file : files)
    {
      addWithContents(file, result);
    }
    return result;
  }

  private static void addWithContents(IFile file, Vector<IFile> result) throws FileManagementException
  {
    result.add(file);
    if (file.isFolder())
    {
      // A null listing is treated as an empty folder.
      IFile[] children = file.listFiles(false, null);
      if (children != null)
      {
        for (IFile child : children)
        {
          addWithContents(child, result);
        }
      }
    }
  }

  /**
   * Returns a file in folder that does not exist yet, named after name: first
   * "prefix1 prefix2 name", then "prefix1 (2) prefix2 name", "prefix1 (3) prefix2 name" and so on.
   */
  static IFile mkUniqueCopyFile(IFile folder, String prefix1, String prefix2, String name) throws FileManagementException
  {
    // Number 1 gives the unnumbered name; numbered names run from 2 to 998, since the loop stops
    // below MAX_COPY_NUMBER.
    for (int number = 1; number < MAX_COPY_NUMBER; number++)
    {
      // With "Copy", "of" and "x.tns" the names tried are "Copy of x.tns", then "Copy (2) of
      // x.tns", "Copy (3) of x.tns".
      String candidate = (number == 1)
          ? prefix1 + " " + prefix2 + " " + name
          : prefix1 + " (" + number + ") " + prefix2 + " " + name;
      IFile file = folder.getDevice().getFile(folder.getFullPath(), candidate);
      if (!file.doesExist())
      {
        return file;
      }
    }
    // Reached only when every candidate name already exists.
    throw new FileManagementException(new Status("Error.RenameAlreadyExists"));
  }
}
