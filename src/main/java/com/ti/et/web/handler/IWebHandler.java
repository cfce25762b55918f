package com.ti.et.web.handler;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.web.event.WebLocationStateListener;
import com.ti.et.web.file.IWebFile;
import com.ti.et.web.file.IWebLocation;

/**
 * Entry to the web content: the locations, the items of their feeds, and their state.
 */
public interface IWebHandler
{
  /** May return null when the locations cannot be read. */
  public IWebLocation[] enumerateWebLocations();

  public IWebFile[] listFeedItems(IFile webLocation, IProgressObserver progress);

  /**
   * Takes the same listener type as WebLocationModel and is told of state changes.
   */
  public void addWebListener(WebLocationStateListener listener);

  public void removeWebListener(WebLocationStateListener listener);
}
