package com.ti.et.fileManagement.exports;

/**
 * Outcome of a file operation: an error message, or none when the operation succeeded.
 */
public interface IStatus
{
  public boolean errorOccured();

  /**
   * Consulted when errorOccured is true; a successful status carries no message.
   */
  public String getError();
}
