package com.ti.et.fileManagement.exports;

/**
 * What a device's file system can do.
 */
public interface IDeviceCapabilities
{
  /**
   * Whether folders may hold folders; IDevice also answers this directly.
   */
  public boolean isNestedFoldersSupported();
}
