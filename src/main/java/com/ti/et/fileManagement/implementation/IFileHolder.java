package com.ti.et.fileManagement.implementation;

import com.ti.et.fileManagement.exports.IFile;

/**
 * Holds an IFile so that a method can hand a different file back to its caller.
 */
class IFileHolder
{
  /**
   * Package-visible and mutable; the callee replaces it to pass a new file back.
   */
  IFile ifile;

  IFileHolder(IFile file)
  {
    ifile = file;
  }
}
