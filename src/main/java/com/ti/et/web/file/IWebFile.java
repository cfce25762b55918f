package com.ti.et.web.file;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.ISearchCriteria;

/**
 * A file or folder of a web location: a feed (a folder), an activity described by metadata (a
 * lesson bundle) or a single remote file.
 */
public interface IWebFile extends IFile
{
  /**
   * Activities are files of web file type 1, the ones described by metadata.
   */
  public ActivityMetadata getActivityMetadata();

  public String getMimeType();

  /** 1 for an activity with metadata, 2 for a single remote file; other values are feeds. */
  public int getWebFileType();

  public boolean isMatch(ISearchCriteria criteria);

  /** False while the file is still a placeholder that has not been filled from its feed. */
  public boolean isInitialized();
}
