/*
 * Checked exception that carries an IStatus; the two-argument constructor takes its message from
 * the status's getError(), so that status must not be null.
 */
package com.ti.et.fileManagement.exports;

public class FileManagementException extends Exception
{
  private IStatus status = null;

	private static final long serialVersionUID = -2378924406438575986L;

  public FileManagementException(IStatus newStatus)
  {
    status = newStatus;
  }
  
  public FileManagementException(IStatus newStatus, Throwable throwable)
  {
    super(newStatus.getError(), throwable);

    status = newStatus;
  }
  
  public IStatus getStatus()
  {
    return status;
  }
}
