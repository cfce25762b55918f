package com.ti.et.fileManagement.exports;

import com.ti.eps.pxconnect.app.DeviceInfo;
import com.ti.eps.pxconnect.app.IPXDevice;

import java.beans.PropertyChangeListener;

/**
 * A place that holds files: the host computer, a connected handheld or a web location.
 */
public interface IDevice
{
  public IFile               getFile(String fullPath);

  /**
   * Returns a file object even when nothing exists there yet; mkUniqueCopyFile relies on this and
   * checks doesExist.
   */
  public IFile               getFile(String path, String child);

  /**
   * DeleteFiles appends this to a folder path, so folder "A" matches "A/x" but not "AB".
   */
  public String              getSeparator();

  public IDeviceCapabilities getCapabilities();

  public IDeviceSettings     getDeviceSettings();

  public IFile               getRoot();

  /**
   * There is no call here to clear the mark that setNonResponsive sets.
   */
  public boolean             isNonResponsive();

  public void                setNonResponsive();

  /** Joins a folder path and a name into a full path of this device. */
  public String              makeFullPath(String path, String child);

  public DeviceInfo          getDeviceInfo();

  public void                updateDeviceInfo();

  public String              getDeviceNickname();

  public void                setDeviceNickname(String nickname);

  /** 1 for the host, 2 for a web location, 3 for a handheld. */
  public int                 getDeviceType();

  public IPXDevice           createFromIDevice();

  /** Makes the device show (or stop showing) that it is the one selected. */
  public void                identify(boolean show);

  public boolean             isNestedFolderSupported();

  public boolean             isRecycleBinAvailable();

  public void                addPropertyChangedListener(PropertyChangeListener listener);

  public void                removePropertyChangedListener(PropertyChangeListener listener);
}
