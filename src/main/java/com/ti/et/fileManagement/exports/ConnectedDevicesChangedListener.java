package com.ti.et.fileManagement.exports;

import java.util.EventListener;

/**
 * Told when a device is connected or disconnected.
 */
public interface ConnectedDevicesChangedListener extends EventListener
{
  /**
   * The call names no device, so a listener must fetch the device list again.
   */
  public void connectedDevicesChanged();
}
