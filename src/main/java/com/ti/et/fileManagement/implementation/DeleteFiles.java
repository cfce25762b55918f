package com.ti.et.fileManagement.implementation;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;

import java.util.List;

/**
 * Deletes files and folders; errors go to the progress observer and nothing is thrown.
 */
class DeleteFiles
{
  /** Results of keepState. */
  private static final int DELETE     = 0;
  private static final int KEPT       = 1;
  /**
   * A folder holding a kept item survives so the kept item keeps its path; its other children are
   * still deleted one by one.
   */
  private static final int HOLDS_KEPT = 2;

  private DeleteFiles()
  {
  }

  /**
   * Deletes every item of files. With hardDelete the items are removed for good instead of going to
   * a recycle bin. Items in filesToKeep are left in place, and so are the folders that hold them;
   * the rest of such a folder's contents is deleted.
   */
  static void deleteFiles(IFile[] files, IProgressObserver observer, boolean hardDelete, List<IFile> filesToKeep)
  {
    // Nothing is reported when either is null, since there is no observer to tell.
    if ((files == null) || (observer == null))
    {
      return;
    }

    for (int i = 0; (i < files.length) && !observer.hasBeenCanceled(); i++)
    {
      // Reported before item i starts: for 3 files the counts are 0/3, 1/3, 2/3, never 3/3.
      observer.setOverallCompletionCount(i, files.length);
      deleteFile(files[i], observer, hardDelete, filesToKeep);
    }
  }

  private static void deleteFile(IFile file, IProgressObserver observer, boolean hardDelete, List<IFile> filesToKeep)
  {
    try
    {
      switch (keepState(file, filesToKeep))
      {
        case KEPT:
          return;
        case HOLDS_KEPT:
          // Each child goes through keepState again, so a kept item deeper down spares every
          // folder on its path.
          IFile[] children = file.listFiles(false, null);
          for (int i = 0; (children != null) && (i < children.length) && !observer.hasBeenCanceled(); i++)
          {
            deleteFile(children[i], observer, hardDelete, filesToKeep);
          }
          return;
        default:
          observer.setCurrentFile(file);
          if (hardDelete)
          {
            file.hardDelete();
          }
          else
          {
            file.delete();
          }
      }
    }
    catch (FileManagementException exception)
    {
      // The error is reported and the caller's loop goes on, so one failed item does not stop its
      // siblings.
      observer.reportError(file, exception.getStatus());
    }
  }

  private static int keepState(IFile file, List<IFile> filesToKeep)
  {
    // A null list keeps nothing: every item is deleted.
    if (filesToKeep == null)
    {
      return DELETE;
    }

    String path         = file.getFullPath();
    // The separator is appended unless already there, so folder "A" matches "A/x" but not "AB/x".
    String folderPrefix = path.endsWith(file.getDevice().getSeparator()) ? path : path + file.getDevice().getSeparator();
    int    state        = DELETE;

    for (IFile kept : filesToKeep)
    {
      // Items on another device never match, even with the same path.
      if (!kept.getDevice().equals(file.getDevice()))
      {
        continue;
      }
      // An exact match wins at once; a prefix match only sets HOLDS_KEPT and the loop keeps
      // looking for an exact one.
      if (kept.getFullPath().equals(path))
      {
        return KEPT;
      }
      if (kept.getFullPath().startsWith(folderPrefix))
      {
        state = HOLDS_KEPT;
      }
    }
    return state;
  }
}
