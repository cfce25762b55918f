package com.ti.et.fileManagement.exports;

/**
 * Settings of a device; no device offers any yet, so every device returns null for them.
 */
public interface IDeviceSettings
{
}
