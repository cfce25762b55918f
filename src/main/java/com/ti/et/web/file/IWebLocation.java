package com.ti.et.web.file;

import com.ti.et.fileManagement.exports.IDevice;

import java.util.List;

/**
 * A named web location, shown like a device, whose files come from a list of feeds.
 */
public interface IWebLocation extends IDevice
{
  /**
   * One address for each feed that the location's files come from.
   */
  public List<String> getFeedUrls();

  public void setFeedUrls(List<String> urls);

  public void setRootFile(IWebFile file);
}
