package com.ti.et.fileManagement.exports;

/**
 * Receives the progress of a long file operation and answers its questions; errors are reported
 * here instead of being thrown.
 */
public interface IProgressObserver
{
  /**
   * Polled between items, so the item under way finishes before a cancel takes effect.
   */
  public boolean hasBeenCanceled();

  public void setPercentage(int percent);

  public void setCurrentFile(IFile file);

  /**
   * itemsDone counts from 0: deleteFiles reports (i, length) before item i starts.
   */
  public void setOverallCompletionCount(int itemsDone, int totalItems);

  public void reportError(IFile file, IStatus status);

  /**
   * Asks whether file may be overwritten: 0 skip it, 1 overwrite it, 2 overwrite all, 3 cancel all.
   */
  public int confirm(IFile file);
}
