package com.ti.et.fileManagement.exports;

import com.ti.eps.pxconnect.app.IPXFile;

import javax.swing.Icon;

/**
 * A file or folder on some IDevice; most queries that touch the device can fail with
 * FileManagementException.
 */
public interface IFile
{
  public String           getName();
  
  public String           getDisplayName();
  
  /** This is the portion of the name that is allowed to be changed during a
   * rename operation.
   * 
   * @return String
   */
  public String           getRenameablePortionOfName();
  
  public String           getExtension();
  
  public String           getFullPath();
  
  public String           getParentPath();
  
  public String           getParentName();
  
  public IDevice          getDevice();
  
  public IPXFile          createFromIFile();

  public boolean          isFile()          throws FileManagementException;

  public boolean          isFolder()        throws FileManagementException;

  public boolean          doesExist()       throws FileManagementException;
  
  public boolean          isWritable()      throws FileManagementException;
  
  public boolean          isReadable()      throws FileManagementException;

  /** This just determines the size of the original file.
   * 
   * @return long or size in bytes
   * @throws FileManagementException
   */
  public long             getSize()         throws FileManagementException;

  /** The hierarchy returned from this method follows that of the *Names* of
   * the objects that are returned.  This is *not* the path.  That means that
   * the name as returned from getName() is used, not the path.
   * 
   * @return array of Strings representing the name hierarchy of this object
   */
  public String[]         getHierarchy();
  
  public Icon             getIcon() throws FileManagementException;
  
  public String           getTypeString() throws FileManagementException;
  
  public long             getModifiedDate()   throws FileManagementException;

  public void             mkDir()             throws FileManagementException;
  
  public IFile            mkUniqueChildDir(String name) throws FileManagementException;
  
  public IFile            mkUniqueLessonBundle(String lessonName) throws FileManagementException;

  public void             delete()            throws FileManagementException;

  /** This just guarantees the file is removed, no going to some recycle bin */
  public void             hardDelete() throws FileManagementException;
  
  public boolean          isDeleteable();
  
  /** Renames this file.
   * 
   * @param renameString
   * @throws FileManagementException
   */
  public void             rename(String renameString) throws FileManagementException;
  
  public IFile            getParent();

  /**
   * Returns the children of this folder, descending into subfolders when bRecurse is true.
   */
  public IFile[]          listFiles(boolean bRecurse, IProgressObserver observer);
  
  public IFile[]          listFilesPerSearchCriteria(boolean bRecurse, IProgressObserver observer, ISearchCriteria criteria);
  
  /**
   * Copies this file into fileTo, reporting progress and errors to the observer rather than
   * throwing.
   */
  public void             copyTo(IFile fileTo, IProgressObserver progress);
  
  public String           getPreviewString();
  
  public String           toString();

  public boolean          hasChildren();
}
